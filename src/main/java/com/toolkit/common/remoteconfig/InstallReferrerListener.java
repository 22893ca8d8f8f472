package com.toolkit.common.remoteconfig;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

/**
 * Reads the install referrer once the Play service connects and records the install source. When
 * the referrer cannot be read the source stays unknown, so the next start tries again.
 */
public class InstallReferrerListener implements InstallReferrerStateListener {
    public final Context context;

    public InstallReferrerListener(Context context) {
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client = InstallSourceRecorder.sReferrerClient;
        if (client == null) {
            return;
        }
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                String source = InstallSourceRecorder.parseSource(client.getInstallReferrer().getInstallReferrer());
                InstallSourceStore.setInstallSource(context, source);
                InstallSourceRecorder.gDebug.d("Install source recorded: " + source);
            } else {
                InstallSourceRecorder.gDebug.w("Install referrer not available, response: " + responseCode);
            }
        } catch (RemoteException | RuntimeException e) {
            InstallSourceRecorder.gDebug.e("Install referrer cannot be read", e);
        } finally {
            client.endConnection();
            InstallSourceRecorder.sReferrerClient = null;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        InstallSourceRecorder.gDebug.d("Install referrer service disconnected");
    }
}
