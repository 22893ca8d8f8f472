package lib.app.core.main.ui.activity.developer;

import android.text.TextUtils;
import android.view.View;

import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;

import java.util.Locale;

import app.cleaner.core.common.AppPrefs;

/**
 * Saves the country code typed into the fake region dialog and shows it in the developer list; an empty
 * entry keeps the dialog open.
 */
public class FakeRegionClickListener implements View.OnClickListener {
    public final DeveloperActivity.FakeRegionDialogFragment fragment;

    public FakeRegionClickListener(DeveloperActivity.FakeRegionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DeveloperActivity activity = (DeveloperActivity) fragment.getActivity();
        if (activity == null || fragment.countryCodeEditText == null) {
            return;
        }
        String region = String.valueOf(fragment.countryCodeEditText.getText()).trim();
        if (TextUtils.isEmpty(region)) {
            fragment.countryCodeEditText.setError("Country Code");
            return;
        }
        AppPrefs.setFakeRegion(activity, region.toUpperCase(Locale.US));
        fragment.dismissSafely(activity);
        activity.populateCommonList();
    }
}
