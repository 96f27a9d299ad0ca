/*
 * Scales a view up when it gains focus and back when it loses it, over a short animation, with
 * optional shadow and dim overlay changes. FocusZoomHelper.setFocused marks the view selected,
 * fetches or creates a FocusAnimator cached in the view's tag and asks it to head for focus level
 * 1 or 0. The FocusAnimator's TimeAnimator ticks turn elapsed time into an eased focus level,
 * which setFocusLevel applies to scale, shadow and overlay color.
 */
package com.dorroria.atresplayer.tv.ui.marketing;

import android.animation.TimeAnimator;
import android.animation.TimeInterpolator;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.leanback.widget.ShadowOverlayContainer;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.dorroria.atresplayer.tv.R;

import androidx.leanback.graphics.ColorOverlayDimmer;

final class FocusZoom {
    private FocusZoom() {
    }

    // Index 0 means no zoom; any other index must map to a zoom factor resource.
    static boolean isValidZoomIndex(int zoomIndex) {
        return zoomIndex == 0 || getZoomFactorResId(zoomIndex) > 0;
    }

    // Returns the fraction resource for the zoom index, or 0 when there is none.
    static int getZoomFactorResId(int zoomIndex) {
        // Indices 1 to 4 map to small, medium, large and extra small in that order; any other
        // value, including 0, yields 0.
        if (zoomIndex != 1) {
            if (zoomIndex != 2) {
                if (zoomIndex != 3) {
                    if (zoomIndex == 4) {
                        return R.fraction.lb_focus_zoom_factor_xsmall;
                    }
                    return 0;
                }
                return R.fraction.lb_focus_zoom_factor_large;
            }
            return R.fraction.lb_focus_zoom_factor_medium;
        }
        return R.fraction.lb_focus_zoom_factor_small;
    }

    /**
     * Animates one view between focus level 0 and 1, keeping the current level in focusLevel so an
     * interrupted animation resumes from where it stopped.
     */
    static class FocusAnimator implements TimeAnimator.TimeListener {
        private final TimeAnimator animator = new TimeAnimator();
        private final int duration;
        private final Interpolator interpolator;
        private float levelDelta;
        private final ColorOverlayDimmer overlayColorer;
        /**
         * Extra scale at full focus, so a scale of 1.1 stores 0.1 and level 0 leaves the view at
         * its normal size.
         */
        private final float scaleDelta;
        private final ShadowOverlayContainer shadowContainer;
        private float startLevel;
        private final View view;
        private float focusLevel = 0.0f;

        FocusAnimator(View view, float scale, boolean memoryIntensive, int duration) {
            this.interpolator = new AccelerateDecelerateInterpolator();
            this.view = view;
            this.duration = duration;
            this.scaleDelta = scale - 1.0f;
            if (view instanceof ShadowOverlayContainer) {
                this.shadowContainer = (ShadowOverlayContainer) view;
            } else {
                this.shadowContainer = null;
            }
            this.animator.setTimeListener(this);
            // A dimmer is created only when memoryIntensive is true, and a null dimmer makes
            // setFocusLevel skip the overlay color step.
            if (memoryIntensive) {
                this.overlayColorer = ColorOverlayDimmer.createDefault(view.getContext());
            } else {
                this.overlayColorer = null;
            }
        }

        void animateFocus(boolean select, boolean immediate) {
            float f;
            // Stopping any running animation first means startLevel below is read from the level
            // the previous animation reached, not from its target.
            finishAnimation();
            if (select) {
                f = 1.0f;
            } else {
                f = 0.0f;
            }
            if (immediate) {
                setFocusLevel(f);
            } else if (this.focusLevel != f) {
                this.startLevel = this.focusLevel;
                this.levelDelta = f - this.startLevel;
                this.animator.start();
            }
        }

        void finishAnimation() {
            this.animator.end();
        }

        void setFocusLevel(float level) {
            this.focusLevel = level;
            float scale = 1.0f + (this.scaleDelta * level);
            this.view.setScaleX(scale);
            this.view.setScaleY(scale);
            ShadowOverlayContainer shadowOverlayContainer = this.shadowContainer;
            if (shadowOverlayContainer != null) {
                shadowOverlayContainer.setShadowFocusLevel(level);
            } else {
                ShadowOverlayHelper.setNoneWrapperShadowFocusLevel(this.view, level);
            }
            if (this.overlayColorer != null) {
                this.overlayColorer.setActiveLevel(level);
                int color = this.overlayColorer.getPaint().getColor();
                if (this.shadowContainer != null) {
                    this.shadowContainer.setOverlayColor(color);
                } else {
                    ShadowOverlayHelper.setNoneWrapperOverlayColor(this.view, color);
                }
            }
        }

        @Override // android.animation.TimeAnimator.TimeListener
        public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
            float fraction;
            // Elapsed time becomes a fraction of duration and is then eased; with the 150 ms
            // duration, 75 ms gives 0.5, which the accelerate-decelerate curve keeps at 0.5. Past
            // the duration the animator is ended and the fraction forced to 1, so the view lands
            // exactly on the target level.
            if (totalTime >= this.duration) {
                this.animator.end();
                fraction = 1.0f;
            } else {
                fraction = (float) ((double) totalTime / this.duration);
            }
            TimeInterpolator timeInterpolator = this.interpolator;
            if (timeInterpolator != null) {
                fraction = timeInterpolator.getInterpolation(fraction);
            }
            setFocusLevel(this.startLevel + (this.levelDelta * fraction));
        }
    }

    static class FocusZoomHelper {
        private final boolean shadowEnabled;
        private final int zoomIndex;

        /**
         * Rejects any index the resource mapping cannot handle, so getZoomScale never asks for
         * resource 0.
         */
        FocusZoomHelper(int zoomIndex, boolean shadowEnabled) {
            if (FocusZoom.isValidZoomIndex(zoomIndex)) {
                this.zoomIndex = zoomIndex;
                this.shadowEnabled = shadowEnabled;
                return;
            }
            throw new IllegalArgumentException("Unhandled zoom index");
        }

        /**
         * The animator is cached on the view under a tag, so its zoom scale and dimmer choice are
         * fixed by the first helper that touches that view.
         */
        private FocusAnimator getOrCreateAnimator(View view) {
            FocusAnimator animator = (FocusAnimator) view.getTag(R.id.lb_focus_animator);
            if (animator == null) {
                animator = new FocusAnimator(view, getZoomScale(view.getResources()), this.shadowEnabled, 150);
                view.setTag(R.id.lb_focus_animator, animator);
            }
            return animator;
        }

        private float getZoomScale(Resources res) {
            if (this.zoomIndex == 0) {
                return 1.0f;
            }
            // With base and parent base both 1, getFraction returns the fraction value itself as
            // the scale.
            return res.getFraction(FocusZoom.getZoomFactorResId(this.zoomIndex), 1, 1);
        }

        public void setFocused(View view, boolean gainFocus) {
            view.setSelected(gainFocus);
            getOrCreateAnimator(view).animateFocus(gainFocus, false);
        }
    }
}
