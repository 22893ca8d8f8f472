package com.toolkit.common.remoteconfig;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerListenerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static class FakeReferrerClient extends InstallReferrerClient {
        final String referrer;

        FakeReferrerClient(String referrer) {
            this.referrer = referrer;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
        }

        @Override
        public void endConnection() {
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            Bundle bundle = new Bundle();
            bundle.putString("install_referrer", referrer);
            return new ReferrerDetails(bundle);
        }
    }

    @Test
    public void recordsTheUtmSourceOfTheReferrer() {
        InstallSourceRecorder.sReferrerClient = new FakeReferrerClient("utm_source=google-play&utm_medium=organic");

        new InstallReferrerListener(context).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);

        assertEquals("google-play", InstallSourceStore.getInstallSource(context));
    }

    @Test
    public void sourceStaysUnknownWhenTheReferrerIsUnavailable() {
        InstallSourceRecorder.sReferrerClient = new FakeReferrerClient("utm_source=google-play");

        new InstallReferrerListener(context).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);

        assertEquals(InstallSourceStore.UNKNOWN, InstallSourceStore.getInstallSource(context));
    }
}
