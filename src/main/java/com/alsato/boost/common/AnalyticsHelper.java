package com.alsato.boost.common;

/**
 * Which of the app's events the Firebase tracker may send: Firebase takes event names of at most 40
 * letters, digits and underscores that start with a letter and do not use its reserved prefixes.
 */
public class AnalyticsHelper {
    public static final AnalyticsHelper sDefault = new AnalyticsHelper();

    public interface EventFilter {
        boolean accept(String eventName);
    }

    public final EventFilter eventFilter = new FirebaseEventFilter();

    public static class FirebaseEventFilter implements EventFilter {
        @Override
        public boolean accept(String eventName) {
            if (eventName == null || eventName.isEmpty() || eventName.length() > 40
                    || !Character.isLetter(eventName.charAt(0))) {
                return false;
            }
            if (eventName.startsWith("firebase_") || eventName.startsWith("google_") || eventName.startsWith("ga_")) {
                return false;
            }
            for (int i = 0; i < eventName.length(); i++) {
                char c = eventName.charAt(i);
                if (!(c == '_' || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
                    return false;
                }
            }
            return true;
        }
    }
}
