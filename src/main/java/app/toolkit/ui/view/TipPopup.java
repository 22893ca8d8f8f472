package app.toolkit.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A tip bubble pointing at a view; it goes away when touched.
 */
public class TipPopup {

    public interface OnDismissListener {
        void onDismiss();
    }

    public final Context context;
    public View anchorView;
    public String message;
    public int backgroundColor;
    public View contentView;
    public OnDismissListener dismissListener;
    public PopupWindow popupWindow;

    public TipPopup(Context context) {
        this.context = context;
    }

    /**
     * The tip's text with its simple html marks (bold, colours) applied.
     */
    public static CharSequence toStyledText(String text) {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Shows the tip below the anchor, or above it.
     */
    public void show(Activity activity, boolean below) {
        if (activity.isFinishing() || anchorView == null || contentView == null) {
            return;
        }
        contentView.setBackgroundColor(backgroundColor);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new DismissListener());
        contentView.setOnClickListener(new DismissClickListener());
        int yOffset = below ? 0 : -(anchorView.getHeight() + contentView.getMeasuredHeight());
        popupWindow.showAsDropDown(anchorView, 0, yOffset);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            popupWindow = null;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    public class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
}
