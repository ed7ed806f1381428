// Stands in for the output of the retired kotlin-android-extensions plugin: the synthetic view
// accessors of layout activity_maininterfaceedit, as extension properties that find each view by its id.
package kotlinx.android.synthetic.main.activity_maininterfaceedit

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.dornenex.healthu.R

val Activity.iv_Left: ImageView
    get() = findViewById<ImageView>(R.id.iv_Left)!!

val Activity.rcv_binding: SwipeRecyclerView
    get() = findViewById<SwipeRecyclerView>(R.id.rcv_binding)!!

val Activity.tv_tab_et: TextView
    get() = findViewById<TextView>(R.id.tv_tab_et)!!

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!
