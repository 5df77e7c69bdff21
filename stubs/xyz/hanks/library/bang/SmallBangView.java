/*
 * Stand-in for the SmallBang library's view, which the registry does not serve. It holds only
 * what the app calls: a view whose likeAnimation plays a short burst on itself.
 */
package xyz.hanks.library.bang;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SmallBangView extends View {

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Swells the view and lets it settle back to its resting size. */
    public void likeAnimation() {
        ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.6f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.6f, 1f))
                .setDuration(400)
                .start();
    }
}
