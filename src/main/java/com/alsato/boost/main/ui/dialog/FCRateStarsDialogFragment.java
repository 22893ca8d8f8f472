/*
 * Hooks a star rating dialog into the app by supplying the app name, logging each start and
 * handling the rating choice. Whatever the star count, the rate_never_show preference is set
 * first. Five stars then opens the app's store page, while fewer opens a feedback email.
 */
package com.alsato.boost.main.ui.dialog;

import android.app.Activity;
import android.content.SharedPreferences;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import com.welvelix.common.ui.MarketHost;
import com.welvelix.common.ui.dialog.BaseRateStarsDialogFragment;

import lib.boost.app.common.BoostSettings;
import app.util.RegionHelper;
import com.toolkit.common.tracker.Analytics;

public class FCRateStarsDialogFragment extends BaseRateStarsDialogFragment {

    public static FCRateStarsDialogFragment newInstance() {
        return new FCRateStarsDialogFragment();
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public void onPrimaryButtonClick(int stars) {
        Activity activity = getActivity();
        // Written for every rating before leaving for the store or email. A null editor just skips
        // the write.
        SharedPreferences.Editor editor = BoostSettings.PreferenceEditors.getEditor(activity);
        if (editor != null) {
            editor.putBoolean("rate_never_show", true);
            editor.apply();
        }

        // Only five or more goes to the store; for example, 4 stars takes the feedback email
        // branch.
        if (stars >= 5) {
            MarketHost.openMarketOrStore(activity, activity.getPackageName(), null, null, null, true);

            Analytics.getInstance().logEvent("click_rate_stars_5", null);
        } else {
            RegionHelper.sendFeedbackEmail(getActivity());

            Analytics.getInstance().logEvent("click_rate_stars_not_5", null);
        }
    }

    @Override
    public void onStart() {
        // onStart can run more than once for the same dialog, such as on returning from the store,
        // so the shown event may be logged repeatedly.
        super.onStart();
        Analytics.getInstance().logEvent("shown_rate_stars", null);
    }
}
