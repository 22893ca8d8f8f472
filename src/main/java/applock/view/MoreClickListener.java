package applock.view;

import android.view.View;

import com.alsato.boost.applock.ui.view.LockingTitleBar;

/**
 * The "more" button of the locking screen's title bar: opens its menu.
 */
public class MoreClickListener implements View.OnClickListener {

    public final LockingTitleBar titleBar;

    public MoreClickListener(LockingTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.popupWindow == null) {
            titleBar.popupWindow = titleBar.new LockingTitleBarPopup(titleBar.popupView);
        }
        titleBar.popupWindow.showAsDropDown(titleBar.moreView);
    }
}
