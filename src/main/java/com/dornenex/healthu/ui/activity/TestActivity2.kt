/*
 * Test screen that sizes a round progress bar from the screen width and starts its animation when
 * the left icon is tapped.
 */
package com.dornenex.healthu.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.dornenex.healthu.R

import kotlinx.android.synthetic.main.fragment_home1.*

class TestActivity2 : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_home1)
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width//屏幕宽度
        // Half of 31.4% of the width: a 1080-pixel width gives 169.56, truncated to 169.
        var radius:Double = (width*0.314)/2
        progressBar2.setmRadius(radius.toInt())

        iv_Left.setOnClickListener { progressBar2.startAnimation(ProgressBarCallback(),80.5,100.0)}

    }

}
