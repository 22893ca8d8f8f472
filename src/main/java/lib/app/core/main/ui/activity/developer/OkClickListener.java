package lib.app.core.main.ui.activity.developer;

import android.content.DialogInterface;

/**
 * The fake region dialog's OK button before the dialog shows; once it shows, {@link FakeRegionClickListener}
 * takes the button over so that a wrong entry keeps the dialog open.
 */
public class OkClickListener implements DialogInterface.OnClickListener {
    public static final OkClickListener INSTANCE = new OkClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
