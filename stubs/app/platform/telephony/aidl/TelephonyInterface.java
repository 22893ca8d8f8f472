package app.platform.telephony.aidl;

/**
 * Stand-in for the platform's hidden telephony binder interface (ITelephony) that the app
 * reaches through TelephonyManager.getITelephony(): only the call it makes.
 */
public interface TelephonyInterface {
    boolean endCall();
}
