// Stands in for the output of the retired kotlin-android-extensions plugin: the synthetic view
// accessors of layout activity_notice_layout, as extension properties that find each view by its id.
package kotlinx.android.synthetic.main.activity_notice_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.healthu.R

val Activity.iv_Left: ImageView
    get() = findViewById<ImageView>(R.id.iv_Left)!!

val Activity.mNoticeRV: RecyclerView
    get() = findViewById<RecyclerView>(R.id.mNoticeRV)!!

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!
