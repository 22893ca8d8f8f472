package core.app.feature.lock.business;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.os.CancellationSignal;

import app.fingerprint.BuiltInFingerprintAuth;
import app.fingerprint.FingerprintAuthCallback;
import app.fingerprint.FingerprintListener;

/**
 * Unlock with the fingerprint sensor: one identification at a time, told to the given listener.
 */
public class FingerprintHelper {

    @SuppressLint("StaticFieldLeak")
    public static volatile FingerprintHelper instance;

    public final BuiltInFingerprintAuth auth;

    public FingerprintHelper(Context context) {
        auth = new BuiltInFingerprintAuth(context);
    }

    public static FingerprintHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintHelper.class) {
                if (instance == null) {
                    instance = new FingerprintHelper(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public boolean isAvailable() {
        return auth.fingerprintManager.isHardwareDetected() && auth.fingerprintManager.hasEnrolledFingerprints();
    }

    @SuppressWarnings("deprecation")
    public synchronized void startListening(FingerprintListener listener) {
        stopIdentify();
        if (!isAvailable()) {
            BuiltInFingerprintAuth.LOG.warn("Fingerprint is not available");
            return;
        }
        auth.callback = listener;
        auth.cancellationSignal = new CancellationSignal();
        auth.authCallback = new FingerprintAuthCallback(auth);
        auth.fingerprintManager.authenticate(null, 0, auth.cancellationSignal, auth.authCallback, null);
    }

    public void startIdentify(FingerprintListener listener) {
        startListening(listener);
    }

    public synchronized void stopIdentify() {
        if (auth.cancellationSignal != null && !auth.cancellationSignal.isCanceled()) {
            auth.selfCancelled = true;
            auth.cancellationSignal.cancel();
        }
        auth.cancellationSignal = null;
        auth.callback = null;
    }

    public void cancel() {
        stopIdentify();
    }
}
