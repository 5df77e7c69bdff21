/*
 * Stand-in for the Flubber animation library, which the registry does not serve. It holds only
 * what the app calls: a wobble preset on an ease-in cubic curve, built for one view.
 */
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.PathInterpolator;

public final class Flubber {

    public enum AnimationPreset { WOBBLE }

    public enum Curve { BZR_EASE_IN_CUBIC }

    public static Builder with() {
        return new Builder();
    }

    public static final class Builder {
        private long duration = 300;
        private boolean autoStart;

        /** WOBBLE is the only preset here. */
        public Builder animation(AnimationPreset preset) {
            return this;
        }

        /** BZR_EASE_IN_CUBIC is the only curve here. */
        public Builder interpolator(Curve curve) {
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder autoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /** Shakes the view sideways with a slight tilt, ending where it started. */
        public Animator createFor(View view) {
            float step = view.getResources().getDisplayMetrics().density * 12;
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -step, step, -step / 2, step / 2, 0),
                    PropertyValuesHolder.ofFloat(View.ROTATION, 0, -5, 3, -3, 2, 0));
            animator.setInterpolator(new PathInterpolator(0.55f, 0.055f, 0.675f, 0.19f));
            animator.setDuration(duration);
            if (autoStart) {
                animator.start();
            }
            return animator;
        }
    }
}
