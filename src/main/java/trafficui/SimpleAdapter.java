package trafficui;

import android.content.Context;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

/**
 * The titles of the network traffic screen's segments, in sort order: Wi-Fi, mobile, both.
 */
public class SimpleAdapter extends ArrayList<String> {
    public SimpleAdapter(Context context) {
        add(context.getString(R.string.wifi));
        add(context.getString(R.string.mobile));
        add(context.getString(R.string.both_types));
    }
}
