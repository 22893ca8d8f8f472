package app.tools.core.common;

import android.content.Context;

import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The colours the main and task screens take for the phone's state: initial (needs care),
 * middle (being cleaned) and final (all good).
 */
public class MainTheme {
    public static final int ROCKET_GREEN = 0;
    public static final int ROCKET_ORANGE = 1;
    public static final int ROCKET_RED = 2;

    private static MainTheme sInstance;

    public final ThemeColors initialColors;
    public final ThemeColors middleColors;
    public final ThemeColors finalColors;

    public static class ThemeColors {
        public final int primaryColor;
        public final int secondaryColor;
        public final int gradientEndColor;
        public final int rocketType;

        public ThemeColors(int primaryColor, int secondaryColor, int gradientEndColor, int rocketType) {
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.gradientEndColor = gradientEndColor;
            this.rocketType = rocketType;
        }
    }

    private MainTheme(Context context) {
        initialColors = new ThemeColors(ContextCompat.getColor(context, R.color.theme_danger_primary),
                ContextCompat.getColor(context, R.color.theme_danger_secondary),
                ContextCompat.getColor(context, R.color.theme_danger_gradient_end), ROCKET_RED);
        middleColors = new ThemeColors(ContextCompat.getColor(context, R.color.theme_warning_primary),
                ContextCompat.getColor(context, R.color.theme_warning_secondary),
                ContextCompat.getColor(context, R.color.theme_warning_gradient_end), ROCKET_ORANGE);
        finalColors = new ThemeColors(ContextCompat.getColor(context, R.color.theme_safe_primary),
                ContextCompat.getColor(context, R.color.theme_safe_secondary),
                ContextCompat.getColor(context, R.color.theme_safe_gradient_end), ROCKET_GREEN);
    }

    public static synchronized MainTheme get(Context context) {
        if (sInstance == null) {
            sInstance = new MainTheme(context.getApplicationContext());
        }
        return sInstance;
    }
}
