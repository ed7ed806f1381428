/*
 * Plays a freshly built Android Animation on the target view each time Glide delivers a resource.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.request.animation.GlideAnimation;

public class AnimationApplier<R> implements GlideAnimation<R> {

    public interface AnimationBuilder {
        Animation build();
    }

    public final AnimationBuilder builder;

    public AnimationApplier(AnimationBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean animate(R current, GlideAnimation.ViewAdapter adapter) {
        View view = adapter.getView();
        if (view != null) {
            // Clearing first stops any animation still running, and a null view skips both steps.
            view.clearAnimation();
            view.startAnimation(builder.build());
        }
        // Returning false leaves setting the resource on the view to Glide.
        return false;
    }

}
