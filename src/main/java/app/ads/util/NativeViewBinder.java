package app.ads.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a view of the ad network's native ad view in the place of the app layout's view of the same role.
 */
public class NativeViewBinder {

    /**
     * Replaces the view with the given id inside root by adView, keeping its id, place and layout params.
     * Does nothing when the layout has no such view or the network gave no view for it.
     */
    public static void bind(View root, int viewId, View adView) {
        if (adView == null || viewId == 0) {
            return;
        }
        View placeholder = root.findViewById(viewId);
        if (placeholder == null || placeholder == adView) {
            return;
        }
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
        int index = parent.indexOfChild(placeholder);
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        parent.removeViewAt(index);
        adView.setId(viewId);
        parent.addView(adView, index, layoutParams);
    }
}
