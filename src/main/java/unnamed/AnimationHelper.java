/*
 * Drives view animations: two static helpers start endless looping effects, a downward bob and a
 * pulse that grows from the center, while a lazily created shared instance slides a view up into
 * place or down out of its parent and switches its visibility. Both slide methods return at once
 * when the view is already in the target state, and an exit in progress blocks further exits.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * @discription 动画工具类
 */
public class AnimationHelper {

    private static AnimationHelper instance;

    /**
     * Set on an exit animation's first frame and cleared when it ends; since it lives on the
     * shared instance, one running exit makes animateOut return for every view.
     */
    private boolean isAnimating = false;


    public static void startJumpAnimation(View v) {

        v.clearAnimation();

        // Y goes from 0 to 0.3 of the view's own height, e.g. a 100 px tall view travels 30 px
        // down.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_SELF, (float) 0.3);

        translateAnimation.setDuration(1000);
        // -1 repeats without end and REVERSE plays every second pass backwards, so the view moves
        // down then up, 1000 ms each way, until cleared.
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(translateAnimation);
    }

    public static void startScaleAnimation(View v) {
        v.clearAnimation();

        // Both axes scale from 1.0 to 1.3 around a pivot at half the view's width and height, e.g.
        // 100 px grows to 130 px and back.
        ScaleAnimation scaleAnimation = new ScaleAnimation((float) 1.0, (float) 1.3,(float) 1.0, (float) 1.3,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(scaleAnimation);

    }

    /**
     * The outer null test avoids locking once an instance exists; the inner test, under the class
     * lock, keeps two threads that both saw null from each creating one.
     */
    public static AnimationHelper getInstance() {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new AnimationHelper();
                }
            }
        }
        return instance;
    }

    public void animateIn(final View view, View parentView, long duration) {

        // 如果已经隐藏就重新显示
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.setVisibility(View.VISIBLE);
        // 动画渐变的显示创建
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_SELF, (float) 1.0,
                Animation.RELATIVE_TO_SELF, (float) 0.0);
        // Y runs from one full own height below (1.0) to the final spot (0.0), and the overshoot
        // interpolator carries the view slightly past it before settling.
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {// 动画开始

                // 先得到控件原来位置
                int l = view.getLeft();
                // The layout is pushed down 60 px when the slide starts and moved back up 60 px in
                // onAnimationEnd; the two offsets must match or the view ends displaced.
                int top = view.getTop() + 60;
                int width = view.getWidth();
                int height = view.getHeight();
                // 设置开始位置
                view.layout(l, top, l + width, top + height);

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                int l = view.getLeft();
                int top = view.getTop() - 60;
                int width = view.getWidth();
                int height = view.getHeight();
                // 恢复控件位置
                view.layout(l, top, l + width, top + height);
                // 清除掉组件动画
                TranslateAnimation emptyAnimation = new TranslateAnimation(0,
                        0, 0, 0);
                view.setAnimation(emptyAnimation);

            }
        });
    }

    public void animateOut(final View view, long duration) {

        // 如果已经隐藏则返回
        if (view.getVisibility() != View.VISIBLE)
            return;

        if (isAnimating){
            return;
        }
        // 创建隐藏动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_SELF, (float) 0.0,
                Animation.RELATIVE_TO_PARENT, (float) 1.0);

        // Y runs to 1.0 of the parent's height, so the view's top finishes at least a full parent
        // height lower, past the parent's bottom edge, with a bounce near the end.
        translateAnimation.setInterpolator(new BounceInterpolator());
        translateAnimation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // 设置隐藏
                view.setVisibility(View.GONE);
                // Visibility turns GONE only once the slide has finished; clearing the flag after
                // that lets the next animateOut proceed.
                isAnimating = false;
            }
        });
    }
}
