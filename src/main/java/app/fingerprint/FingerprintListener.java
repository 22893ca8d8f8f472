package app.fingerprint;

/**
 * Callback for notifying events of fingerprint authentication.
 */
public interface FingerprintListener {
    int ERROR_LOCKOUT = 1;
    int ERROR_UNKNOWN = 3;

    void onSucceeded();

    void onFailed();

    void onError(int error);
}
