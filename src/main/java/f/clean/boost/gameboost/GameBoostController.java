package f.clean.boost.gameboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.gameboost.ui.activity.GameBoostAnimActivity;
import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import f.clean.boost.gameboost.config.GameBoostPrefs;

/**
 * Starts games through the boost, and the game boost's home screen shortcut and guide suggestion.
 */
public class GameBoostController {

    /**
     * Boosts the phone for the game, then starts it.
     */
    public static void startGame(Activity activity, GameApp gameApp) {
        Intent intent = new Intent(activity, GameBoostAnimActivity.class);
        intent.putExtra("start_game_app", gameApp);
        activity.startActivity(intent);
    }

    /**
     * Whether the main screen should suggest trying the game boost.
     */
    public static void updateGuideSuggest(Context context, boolean shouldSuggest) {
        GameBoostPrefs.getEditor(context).putBoolean("should_suggest_game_boost_guide", shouldSuggest).apply();
    }

    /**
     * Asks the launcher to pin a shortcut to the game boost; it won't be suggested again.
     *
     * @return whether the launcher takes pinned shortcuts
     */
    public static boolean createShortcut(Context context) {
        GameBoostPrefs.getEditor(context).putBoolean("should_create_game_shortcut", false).apply();
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent intent = new Intent(context, GameBoostMainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "game_boost")
                .setShortLabel(context.getString(R.string.title_game_boost))
                .setIcon(IconCompat.createWithResource(context, R.drawable.ic_shortcut_game_boost))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
