/*
 * Holds the state of a fingerprint authentication session on the androidx compatibility manager:
 * the cancellation signal, the platform callback, the app listener that receives results, and
 * crypto objects. FingerprintAuthCallback reads callback and clears selfCancelled, so these fields
 * are shared between the two classes.
 */
package app.fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.welvelix.common.Logger2;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class BuiltInFingerprintAuth implements FingerprintAuth {
    public static final Logger2 LOG = new Logger2("BuiltInFingerprint");

    public FingerprintManagerCompat fingerprintManager;
    public CancellationSignal cancellationSignal;
    public FingerprintManagerCompat.AuthenticationCallback authCallback;
    public FingerprintListener callback;

    public KeyStore keyStore;
    public Cipher cipher;
    public KeyGenerator keyGenerator;

    /**
     * While true, the next authentication error is treated as a self-cancel:
     * FingerprintAuthCallback drops it and resets the flag.
     */
    public boolean selfCancelled = false;

    public BuiltInFingerprintAuth(Context context) {
        // The application context is taken so the manager holds no reference to a shorter-lived
        // context.
        fingerprintManager = FingerprintManagerCompat.from(context.getApplicationContext());
    }
}
