package listeners;

import android.view.View;

import com.alsato.boost.main.ui.view.SideMessageView;

/**
 * The side message's close button: fades the message out and hides it.
 */
public class SideMessageCloseListener implements View.OnClickListener {
    public final SideMessageView view;
    public final int which;

    public SideMessageCloseListener(SideMessageView view, int which) {
        this.view = view;
        this.which = which;
    }

    @Override
    public void onClick(View button) {
        view.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
