/*
 * Base activity that carries a profile id. It reads the id from its launch intent and copies it
 * into the intent of every activity it starts when that intent has none. It finishes when a local
 * broadcast announces a profile id change. The receiver is registered in onCreate and unregistered
 * in onDestroy on the application's LocalBroadcastManager.
 */
package com.alsato.boost.emptyfolder.ui.activity.sd;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public abstract class EFCBaseWithProfileIdActivity<P extends Presenter> extends FCBaseActivity<P> implements ProgressDialogFragment.ProgressDialogHost {
    public static final String ACTION_PROFILE_ID_CHANGED = "profile_id_changed";
    public static final String KEY_PROFILE_ID = "profile_id";
    /**
     * Zero means no profile id; it stays zero when the launch intent lacks the extra.
     */
    private long mProfileId;
    /**
     * The broadcast's contents are ignored, so any broadcast matching the filter closes the
     * activity.
     */
    private BroadcastReceiver mIsProfileIdChangedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The profile id has changed, so this activity exits
            finish();
        }
    };

    private static final Logger gDebug = Logger.create(EFCBaseWithProfileIdActivity.class);

    private void handleIntent4ProfileIdBeforeStartActivity(Intent intent) {
        // Passes the current profile id on when the intent does not carry one yet
        long profileId = intent.getLongExtra(KEY_PROFILE_ID, 0);
        // A zero extra counts as absent. Example: with mProfileId 5, an intent without the extra
        // gets 5, an intent carrying 7 keeps 7, and when both are zero nothing is added. Once the
        // id is set, running this again on the same intent changes nothing.
        if (profileId == 0) {
            if (mProfileId != 0) {
                intent.putExtra(KEY_PROFILE_ID, mProfileId);
            }
        }
    }

    /**
     * Subclasses may return false; here it only triggers a debug log in onStart.
     */
    public boolean needToProtect() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the id is already set when the superclass's creation code
        // runs.
        if (getIntent() != null) {
            mProfileId = getIntent().getLongExtra(KEY_PROFILE_ID, 0);
        }

        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mIsProfileIdChangedBroadcastReceiver,
                        new IntentFilter(EFCBaseWithProfileIdActivity.ACTION_PROFILE_ID_CHANGED));
    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in onCreate on the same application-context manager;
        // otherwise the manager keeps a reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mIsProfileIdChangedBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!needToProtect()) {
            gDebug.debug("Doesn't need to protect, class name: " + this.getClass().getName());
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Each start overload passes the intent through the profile id step first, so the started
        // activity receives the id whichever overload a caller uses.
        handleIntent4ProfileIdBeforeStartActivity(intent);
        super.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivity(Intent intent, Bundle options) {
        handleIntent4ProfileIdBeforeStartActivity(intent);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        handleIntent4ProfileIdBeforeStartActivity(intent);
        super.startActivityForResult(intent, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        handleIntent4ProfileIdBeforeStartActivity(intent);
        super.startActivityForResult(intent, requestCode, options);
    }
}
