// Stands in for the output of the retired kotlin-android-extensions plugin: the synthetic view
// accessors of layout bind_scale_dialog, as extension properties that find each view by its id.
package kotlinx.android.synthetic.main.bind_scale_dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.healthu.ui.widget.TextViewCustomNum
import androidx.constraintlayout.widget.ConstraintLayout
import com.dornenex.healthu.R

/**
 * These extend Activity, so they find views only when this layout is inside the activity's own
 * view tree. Views in a dialog's separate window are not reached, and a miss throws
 * NullPointerException.
 */
val Activity.image1: ImageView
    get() = findViewById<ImageView>(R.id.image1)!!

val Activity.ivHeartRate: ImageView
    get() = findViewById<ImageView>(R.id.ivHeartRate)!!

val Activity.iv_EditWeight: ImageView
    get() = findViewById<ImageView>(R.id.iv_EditWeight)!!

val Activity.iv_scale_del: ImageView
    get() = findViewById<ImageView>(R.id.iv_scale_del)!!

val Activity.iv_scale_del2: ImageView
    get() = findViewById<ImageView>(R.id.iv_scale_del2)!!

val Activity.iv_weight_bottom: ImageView
    get() = findViewById<ImageView>(R.id.iv_weight_bottom)!!

val Activity.iv_weight_top: ImageView
    get() = findViewById<ImageView>(R.id.iv_weight_top)!!

val Activity.llHeartRate: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llHeartRate)!!

val Activity.llWeight: LinearLayout
    get() = findViewById<LinearLayout>(R.id.llWeight)!!

val Activity.mCommonIssueTV: TextView
    get() = findViewById<TextView>(R.id.mCommonIssueTV)!!

val Activity.mRetryTV: TextView
    get() = findViewById<TextView>(R.id.mRetryTV)!!

/**
 * Typed ConstraintLayout; if the layout changes this container to another view group, every read
 * turns into a ClassCastException.
 */
val Activity.mScaleMeasureErrorCL: ConstraintLayout
    get() = findViewById<ConstraintLayout>(R.id.mScaleMeasureErrorCL)!!

val Activity.mScaleMeasureLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mScaleMeasureLL)!!

val Activity.tv_dialog_name: TextView
    get() = findViewById<TextView>(R.id.tv_dialog_name)!!

/**
 * Each read of tv_weight_kg repeats the search; a caller that updates the weight often can keep
 * the returned view in a local.
 */
val Activity.tv_weight_kg: TextViewCustomNum
    get() = findViewById<TextViewCustomNum>(R.id.tv_weight_kg)!!
