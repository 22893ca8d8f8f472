package app.cleaner.core.main.ui.activity;

import android.app.Activity;
import android.view.View;

import com.alsato.boost.main.ui.activity.ChooseLanguageActivity;

import app.cleaner.core.common.AppPrefs;
import app.torvetor.IconListItemView;
import lib.core.base.activity.ActivityTracker;

/**
 * Saves the language picked (item id = index in ChooseLanguageActivity.LANGUAGE_CODES) and re-creates
 * the open screens so that they show in it.
 */
public class LanguageItemClickListener implements IconListItemView.ItemClickListener {
    public final ChooseLanguageActivity activity;

    public LanguageItemClickListener(ChooseLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, int itemId) {
        AppPrefs.setLanguage(activity, ChooseLanguageActivity.LANGUAGE_CODES[itemId]);
        for (Activity openActivity : ActivityTracker.getInstance().activities) {
            if (openActivity != activity) {
                openActivity.recreate();
            }
        }
        activity.finish();
    }
}
