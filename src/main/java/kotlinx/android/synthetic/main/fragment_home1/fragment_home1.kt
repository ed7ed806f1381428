// Stands in for the output of the retired kotlin-android-extensions plugin: the synthetic view
// accessors of layout fragment_home1, as extension properties that find each view by its id.
package kotlinx.android.synthetic.main.fragment_home1

import android.app.Activity
import android.widget.ImageView
import com.dornenex.healthu.ui.widget.RoundProgressBar
import com.dornenex.healthu.R

val Activity.iv_Left: ImageView
    get() = findViewById<ImageView>(R.id.iv_Left)!!

val Activity.progressBar2: RoundProgressBar
    get() = findViewById<RoundProgressBar>(R.id.progressBar2)!!
