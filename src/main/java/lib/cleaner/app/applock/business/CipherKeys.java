package lib.cleaner.app.applock.business;

/**
 * Keys the app lock encrypts its stored secrets with.
 */
public class CipherKeys {
    public static final String ANSWER_KEY = "applock_security_answer";
}
