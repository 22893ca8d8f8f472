/*
 * Builds and shows a tip anchored to the bookmark button of the bottom bar, with the long-press
 * bookmark message. The popup is kept in activity.bookmarkTip while it is up. TipDismissCallback
 * clears that field and records that the tip has been shown.
 */
package app.browser.listener;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.toolkit.ui.view.TipPopup;
import app.toolkit.ui.view.TipShowRunnable;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public final class ShowTipRunnable implements Runnable {
    public final WebBrowserActivity activity;

    public ShowTipRunnable(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebBrowserActivity activity = this.activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_add_file_tip, null);
        // The message is set twice: styled text in the inflated content view, which is what is
        // displayed, and the plain string on the popup's message field.
        CharSequence message = TipPopup.toStyledText(activity.getString(R.string.tip_long_press_bookmark));
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        TipPopup tipPopup = new TipPopup(activity);
        tipPopup.anchorView = activity.bottomBar.findViewById(R.id.ib_bookmark);
        tipPopup.message = activity.getString(R.string.tip_long_press_bookmark);
        tipPopup.backgroundColor = ContextCompat.getColor(activity, R.color.bg_bookmark_tip);
        tipPopup.contentView = view;
        tipPopup.dismissListener = new TipDismissCallback(activity);
        // The reference is stored before the popup is shown, so the dismiss callback always has a
        // field to clear.
        activity.bookmarkTip = tipPopup;
        // Showing through a posted runnable lets the current UI pass finish before the popup
        // attaches to its anchor.
        new Handler().post(new TipShowRunnable(tipPopup, activity, false));
    }
}
