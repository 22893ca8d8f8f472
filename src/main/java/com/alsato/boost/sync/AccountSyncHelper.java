package com.alsato.boost.sync;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.toolkit.common.AppLog;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The app's sync account: the application adds it once with a periodic sync, and each time the
 * screen goes off a sync is asked for.
 */
public class AccountSyncHelper {
    public static final AppLog gDebug = new AppLog("AccountSyncHelper");
    public static boolean sInited;

    public static void requestSync(Context context) {
        Account account = new Account(context.getString(R.string.js_sync_account_name), context.getString(R.string.js_sync_account_type));
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, context.getString(R.string.js_sync_provider_authority), extras);
    }

    public static class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                requestSync(context);
            }
        }
    }
}
