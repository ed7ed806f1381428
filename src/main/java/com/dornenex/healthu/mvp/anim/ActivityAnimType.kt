/*
 * Pairs an enter animation resource with an exit animation resource for each transition style;
 * BaseFragmentWhs's navigation helpers pass both to overridePendingTransition.
 */
package com.dornenex.healthu.mvp.anim

import com.dornenex.healthu.R

enum class ActivityAnimType(val enterAnim: Int, val exitAnim: Int) {
    ANIM_BOTTOM_IN(R.anim.push_bottom_in,R.anim.push_bottom_out),
    ANIM_BOTTOM_OUT(R.anim.push_bottom_out,R.anim.push_left_out_al),
    ANIM_LEFT_IN(R.anim.push_left_in,R.anim.push_left_out),
    ANIM_LEFT_OUT(R.anim.push_left_out,R.anim.push_left_in),
    ANIM_RIGHT_OUT(R.anim.push_right_out,R.anim.push_right_in),
    ANIM_RIGHT_IN(R.anim.push_right_in,R.anim.push_right_out)
}
