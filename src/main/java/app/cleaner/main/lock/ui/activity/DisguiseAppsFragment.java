package app.cleaner.main.lock.ui.activity;

import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;

import app.lock.ui.adapter.DisguiseListAdapter;

/**
 * Passes the taps on the disguise list to the disguise page.
 */
public class DisguiseAppsFragment implements DisguiseListAdapter.OnDisguiseClickListener {

    public final DisguiseLockActivity host;

    public DisguiseAppsFragment(DisguiseLockActivity host) {
        this.host = host;
    }
}
