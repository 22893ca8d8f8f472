package listeners;

import android.app.Activity;
import android.view.View;

/**
 * A click handler told apart by {@code which}, as the decompiled lambda was: 19 is a tap on the main
 * screen's side message (its callback names no action, so the tap does nothing more), 20 is a title bar's
 * up button, which closes its screen.
 */
public class ClickListener implements View.OnClickListener {
    public final Object host;
    public final int which;

    public ClickListener(Object host, int which) {
        this.host = host;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 20:
                ((Activity) host).finish();
                break;
            default:
                break;
        }
    }
}
