package app.toolkit.ui.view;

import android.app.Activity;

/**
 * Shows a tip once the page's views are laid out.
 */
public final class TipShowRunnable implements Runnable {
    public final TipPopup tipPopup;
    public final Activity activity;
    public final boolean below;

    public TipShowRunnable(TipPopup tipPopup, Activity activity, boolean below) {
        this.tipPopup = tipPopup;
        this.activity = activity;
        this.below = below;
    }

    @Override
    public void run() {
        tipPopup.show(activity, below);
    }
}
