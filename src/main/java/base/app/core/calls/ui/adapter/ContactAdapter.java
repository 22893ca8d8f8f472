package base.app.core.calls.ui.adapter;

import android.content.Context;

/**
 * The contact list of the call assistant's screens.
 */
public class ContactAdapter extends BaseContactAdapter {

    public ContactAdapter(Context context) {
        super(context);
    }
}
