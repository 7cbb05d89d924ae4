/*
 * Runs circular reveal animations, growing from or shrinking toward a window point. show makes the
 * view visible before the circle grows. hide shrinks the circle and makes the view invisible when
 * the animation ends. Both share animate, which converts the point to view coordinates and picks a
 * radius that covers the whole view.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/** Circular reveal and hide of a view around a point given in window coordinates. */
public class AnimationUtil {
    public static void show(View view, int centerX, int centerY, int duration) {
        view.setVisibility(View.VISIBLE);
        animate(view, centerX, centerY, duration, true);
    }

    public static void hide(final View view, int centerX, int centerY, int duration) {
        // The view is hidden only when the shrinking circle ends; hiding at once would cut the
        // animation short.
        animate(view, centerX, centerY, duration, false).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    private static Animator animate(View view, int centerX, int centerY, int duration, boolean open) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // createCircularReveal wants the centre in the view's own coordinates, so the view's
        // window position is subtracted.
        int x = centerX - location[0];
        int y = centerY - location[1];
        // The radius reaches the farthest corner; for a 100 by 200 view with centre (30, 50) it is
        // hypot(70, 150), about 165.5.
        float radius = (float) Math.hypot(Math.max(x, view.getWidth() - x), Math.max(y, view.getHeight() - y));
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, open ? 0 : radius, open ? radius : 0);
        animator.setDuration(duration);
        animator.start();
        return animator;
    }
}
