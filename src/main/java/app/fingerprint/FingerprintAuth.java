package app.fingerprint;

/**
 * Abstract interface for fingerprint authentication implementation.
 */
public interface FingerprintAuth {
}
