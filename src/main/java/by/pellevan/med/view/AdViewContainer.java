/*
 * Banner host view: showAd swaps its only child for the ad view, sizes it in pixels from dp
 * Params, and calls back once that view has been laid out.
 */
package by.pellevan.med.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * The view in the app's layout that shows a banner.
 */
public final class AdViewContainer extends FrameLayout {
    public AdViewContainer(Context context) {
        super(context);
    }

    /**
     * Replaces what the container shows with the ad view at the params' size, and calls back once
     * that view is laid out, so the callback sees its real size.
     */
    public void showAd(final View view, Params params, final AdViewCallback callback) {
        removeAllViews();
        addView(view, new LayoutParams(params.getRealWidth(getContext()), params.getRealHeight(getContext())));
        // A global layout listener fires after a layout pass, when the view has its measured size.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before the callback so that it fires once and not on every later layout
                // pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onShown(view);
            }
        });
    }

    public interface AdViewCallback {
        void onShown(View view);
    }

    /**
     * An ad's size in dp.
     */
    public static final class Params {
        /**
         * 320 by 50 dp; at density 2 this becomes 640 by 100 pixels.
         */
        public static final Params BannerDefault = new Params(320, 50);

        private final int _width;
        private final int _height;

        private Params(int width, int height) {
            _width = width;
            _height = height;
        }

        public int getRealWidth(Context context) {
            // Scales dp by screen density and rounds the result: 50 dp at density 0.75 is 37.5,
            // which Math.round makes 38.
            return Math.round(_width * context.getResources().getDisplayMetrics().density);
        }

        public int getRealHeight(Context context) {
            return Math.round(_height * context.getResources().getDisplayMetrics().density);
        }
    }
}
