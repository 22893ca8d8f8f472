package app.tools.core.main.intent;

import android.app.Activity;
import android.content.Intent;

import com.alsato.boost.antivirus.ui.activity.VirusPatternUpdateActivity;
import com.alsato.boost.main.business.FeatureOpener;
import com.alsato.boost.main.ui.view.MainFeatures;

/**
 * Opens the feature that a notification or another screen asked the landing screen for: the actions
 * "action_jump_feature_page_&lt;feature&gt;", and "jump_feature" with the extra "to_feature".
 */
public class ExternalIntentChecker {
    public static final String ACTION_PREFIX = "action_jump_feature_page_";

    public static boolean matches(Activity activity, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return false;
        }
        if ("jump_feature".equals(action)) {
            if ("virus_db_update".equals(intent.getStringExtra("to_feature"))) {
                activity.startActivity(new Intent(activity, VirusPatternUpdateActivity.class));
                return true;
            }
            return false;
        }
        if (!action.startsWith(ACTION_PREFIX)) {
            return false;
        }
        int featureId;
        switch (action.substring(ACTION_PREFIX.length())) {
            case "junk_clean":
                featureId = MainFeatures.JUNK_CLEAN;
                break;
            case "phone_boost":
                featureId = MainFeatures.PHONE_BOOST;
                break;
            case "cpu_cooler":
                featureId = MainFeatures.CPU_COOLER;
                break;
            case "battery_saver":
                featureId = MainFeatures.BATTERY_SAVER;
                break;
            case "antivirus":
                featureId = MainFeatures.ANTIVIRUS;
                break;
            case "app_diary":
                featureId = MainFeatures.APP_DIARY;
                break;
            case "call_assistant":
            case "block_history":
                featureId = MainFeatures.CALL_ASSISTANT;
                break;
            case "clip_board":
                featureId = MainFeatures.CLIPBOARD_MANAGER;
                break;
            case "notification_clean":
                featureId = MainFeatures.NOTIFICATION_CLEAN;
                break;
            default:
                return false;
        }
        Intent featureIntent = new Intent(activity, FeatureOpener.getEntryActivity(featureId));
        featureIntent.setAction(action);
        featureIntent.putExtra("source", intent.getStringExtra("source"));
        activity.startActivity(featureIntent);
        return true;
    }
}
