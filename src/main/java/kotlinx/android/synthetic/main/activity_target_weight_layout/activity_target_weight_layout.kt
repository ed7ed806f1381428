// Stands in for the output of the retired kotlin-android-extensions plugin: the synthetic view
// accessors of layout activity_target_weight_layout, as extension properties that find each view by its id.
package kotlinx.android.synthetic.main.activity_target_weight_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.healthu.ui.widget.RulerViewWeight
import com.dornenex.healthu.R

/**
 * Same lookup rule as the other layout accessors: a fresh findViewById on each read, and a
 * NullPointerException when this layout is not the activity's content.
 */
val Activity.iv_Left: ImageView
    get() = findViewById<ImageView>(R.id.iv_Left)!!

val Activity.mCommitTV: TextView
    get() = findViewById<TextView>(R.id.mCommitTV)!!

val Activity.mCurrentSelectWeightTV: TextView
    get() = findViewById<TextView>(R.id.mCurrentSelectWeightTV)!!

val Activity.mCurrentWeightTV: TextView
    get() = findViewById<TextView>(R.id.mCurrentWeightTV)!!

val Activity.mGoToScaleLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mGoToScaleLL)!!

val Activity.mGoToScaleTV: TextView
    get() = findViewById<TextView>(R.id.mGoToScaleTV)!!

/**
 * Typed as the app's RulerViewWeight, so any other view class under this id fails the cast when
 * read.
 */
val Activity.mRulerWeightRVW: RulerViewWeight
    get() = findViewById<RulerViewWeight>(R.id.mRulerWeightRVW)!!

val Activity.mTargetWeightTV: TextView
    get() = findViewById<TextView>(R.id.mTargetWeightTV)!!

val Activity.mUnitNameRulerTV: TextView
    get() = findViewById<TextView>(R.id.mUnitNameRulerTV)!!

val Activity.mUnitNameTV: TextView
    get() = findViewById<TextView>(R.id.mUnitNameTV)!!

val Activity.mWeightStatusIV: ImageView
    get() = findViewById<ImageView>(R.id.mWeightStatusIV)!!

/**
 * tv_title and iv_Left exist in other synthetic packages too; only the imported package decides
 * which one a call site uses.
 */
val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!
