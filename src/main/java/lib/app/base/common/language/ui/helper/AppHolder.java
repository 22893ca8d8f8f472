package lib.app.base.common.language.ui.helper;

import android.content.Context;
import android.text.TextUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Locale;

/**
 * Names of the app's languages, each in its own language.
 */
public class AppHolder {

    /**
     * @param languageCode a code of ChooseLanguageActivity.LANGUAGE_CODES ("en", "zh_TW"), or null
     *                     for the phone's language
     */
    public static String getLanguageDisplayName(Context context, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return context.getString(R.string.follow_system_language);
        }
        String[] parts = languageCode.split("_");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? languageCode : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
