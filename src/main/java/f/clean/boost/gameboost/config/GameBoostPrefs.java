package f.clean.boost.gameboost.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the game boost.
 */
public class GameBoostPrefs {
    public static final String NAME = "game_booster";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
