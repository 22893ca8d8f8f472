/*
 * Builds a settings screen from two lists: an advanced list of four text rows with ids 3 to 6, and
 * a general list with temperature unit (101) and language (102). One SettingsItemClickListener
 * serves every row. Both adapters are kept in fields so that onStart can find rows by id and
 * refresh their values each time the screen becomes visible. The toolbar row then shows on or off
 * from FeatureHelper, and the language row shows the stored language's display name.
 * TemperatureUnitDialog offers the two units as a choice list, and SettingsPresenter is bound
 * through BindPresenter.
 */
package com.alsato.boost.main.ui.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alsato.boost.main.ui.presenter.SettingsPresenter;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;
import lib.app.base.common.language.ui.helper.AppHolder;
import com.alsato.boost.common.ui.activity.BaseActivity;
import lib.app.base.main.ui.listener.SettingsBackListener;
import lib.app.base.main.ui.listener.SettingsItemClickListener;
import lib.app.base.main.ui.listener.TemperatureUnitClickListener;
import lib.app.base.toolbar.FeatureHelper;
import app.dialog.ChoiceDialogFragment;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

@BindPresenter(SettingsPresenter.class)
public class SettingsActivity extends BaseActivity implements MvpView {
    /**
     * Created with this activity and attached to all six rows; the rows differ only in the id each
     * was built with.
     */
    public final IconListItemView.ItemClickListener itemClickListener = new SettingsItemClickListener(this);

    /**
     * Kept after onCreate because onStart looks up row 3 in it; onCreate assigns it before onStart
     * can run.
     */
    public ItemList advancedAdapter;
    /**
     * Assigned in populateGeneralList, which onCreate calls; onStart reads row 102 from it.
     */
    public ItemList generalAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View,
                titleBar.getContext().getString(R.string.settings));
        configure.setLeftButton(new SettingsBackListener(this));
        configure.build();

        // Advanced
        ArrayList<TorveTorItemView> advancedItemList = new ArrayList<>();
        // Id 3 is the key onStart uses to update this row's on/off value, so changing it here
        // means changing onStart too.
        TextOperationItemView toolbarItemView = new TextOperationItemView(this, 3,
                getString(R.string.title_toolbar));
        toolbarItemView.setThinkItemClickListener(itemClickListener);
        advancedItemList.add(toolbarItemView);

        TextOperationItemView notificationItemView = new TextOperationItemView(this,
                4, getString(R.string.title_notification_setting));
        notificationItemView.setThinkItemClickListener(itemClickListener);
        advancedItemList.add(notificationItemView);

        TextOperationItemView antivirusSettingView = new TextOperationItemView(this,
                5, getString(R.string.title_antivirus_settings));
        antivirusSettingView.setThinkItemClickListener(itemClickListener);
        advancedItemList.add(antivirusSettingView);

        // Only this advanced row has a comment line under its title.
        IconListItemView createShortcutView = new TextOperationItemView(this, 6,
                getString(R.string.title_shortcut_boost));
        createShortcutView.setComment(getString(R.string.comment_add_shortcut));
        createShortcutView.setThinkItemClickListener(itemClickListener);
        advancedItemList.add(createShortcutView);

        advancedAdapter = new ItemList(advancedItemList);
        TorveTor advancedTorveTor = findViewById(R.id.tl_advanced);
        advancedTorveTor.setAdapter(advancedAdapter);

        populateGeneralList();
    }

    /**
     * Runs after onCreate and on every return to the screen, so a toolbar or language change made
     * elsewhere shows up here. The casts hold because rows 3 and 102 are both built as
     * TextOperationItemView.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Update status of toolbar
        ((TextOperationItemView)advancedAdapter.findItemById(3)).setValue
                (FeatureHelper.isEnabled(this)? getString(R.string.th_torvetor_item_toggle_on):
                        getString(R.string.th_torvetor_item_toggle_off));

        ((TextOperationItemView)generalAdapter.findItemById(102)).setValue(getLanguageName());
    }

    /**
     * Looks up the stored code in ChooseLanguageActivity.LANGUAGE_CODES starting at index 1, so
     * index 0 is never matched. A match returns its display name; any other code, including a null
     * one, falls through to the display name for null.
     */
    public final String getLanguageName() {
        String language = AppPrefs.getLanguage(this);
        String languageDisplayName;

        String[] languageCodes = ChooseLanguageActivity.LANGUAGE_CODES;
        for (int i = 1; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(language)) {
                languageDisplayName = AppHolder.getLanguageDisplayName(this, languageCodes[i]);
                return languageDisplayName;
            }
        }

        return AppHolder.getLanguageDisplayName(this, null);
    }

    public final void populateGeneralList() {
        ArrayList<TorveTorItemView> generalItemList = new ArrayList<>();

        // Temperature, unit 1 is Celsius
        TextOperationItemView temperatureUnit = new TextOperationItemView(this, 101,
                getString(R.string.item_text_temperature_unit));
        // A stored unit of 1 shows the Celsius sign U+2103; any other value shows the Fahrenheit
        // sign U+2109.
        temperatureUnit.setValue(AppPrefs.getTemperatureUnit(this) == 1 ? "\u2103" : "\u2109");
        temperatureUnit.setThinkItemClickListener(itemClickListener);
        generalItemList.add(temperatureUnit);

        // choose language
        TextOperationItemView chooseLanguageView = new TextOperationItemView(this, 102,
                getString(R.string.change_language));
        // onStart repeats the same lookup, so the value is set at build time and again on each
        // start.
        chooseLanguageView.setValue(getLanguageName());
        chooseLanguageView.setThinkItemClickListener(itemClickListener);
        generalItemList.add(chooseLanguageView);

        generalAdapter = new ItemList(generalItemList);
        TorveTor generalTorveTor = findViewById(R.id.tl_general);
        generalTorveTor.setAdapter(generalAdapter);
    }

    /**
     * Lists the two degree signs as choices with ids 0 and 1, in that order;
     * TemperatureUnitClickListener, given this fragment, handles the pick.
     */
    public static class TemperatureUnitDialog extends ChoiceDialogFragment<SettingsActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ListItem> listItemList = new ArrayList<>();
            listItemList.add(new ListItem(0, "\u2103"));
            listItemList.add(new ListItem(1, "\u2109"));

            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.item_text_temperature_unit);

            TemperatureUnitClickListener listItemListener = new TemperatureUnitClickListener(this);

            builder.setListItems(listItemList);
            builder.setListItemListener(listItemListener);
            builder.setIconBinder(null);
            return builder.create();
        }
    }
}
