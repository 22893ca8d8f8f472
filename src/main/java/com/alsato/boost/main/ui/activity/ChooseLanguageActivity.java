/*
 * Lists every entry of LANGUAGE_CODES as a single-choice row and preselects the row whose code
 * matches the saved language, or row 0 when none is saved or none matches. Each row's id is its
 * index into LANGUAGE_CODES, so the click listener and the preselection share that numbering.
 * LanguageItemClickListener handles taps, and LanguageBackListener handles the title bar's back
 * button.
 */
package com.alsato.boost.main.ui.activity;

import android.os.Bundle;

import app.torvetor.IconListItemView;
import app.torvetor.SingleChoiceList;
import app.torvetor.TextSelectionItemView;
import app.torvetor.TorveTorItemView;
import lib.app.base.common.language.ui.helper.AppHolder;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.core.main.ui.activity.LanguageBackListener;
import app.cleaner.core.main.ui.activity.LanguageItemClickListener;
import com.welvelix.common.Logger2;
import app.toolkit.common.ui.mvp.presenter.LandingPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class ChooseLanguageActivity extends BaseActivity<LandingPresenter> {

    public static final Logger2 LOG = new Logger2(ChooseLanguageActivity.class.getSimpleName());
    /**
     * Row order follows this array; index 0 holds null, and the preselection loop below relies on
     * that.
     */
    public static final String[] LANGUAGE_CODES = {
            null, "en", "ar", "de", "es", "fr", "hi", "in", "it", "ja", "ko", "pt",
            "nl", "pl", "sv", "no", "da", "fi", "cs", "hu", "el", "th", "tr", "vi",
            "ru", "ro", "sr", "sk", "bg", "ms", "my", "zh", "zh_TW", "zh_HK"};

    public final IconListItemView.ItemClickListener itemClickListener = new LanguageItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure ticTitleBar = titleBar.getConfigure();
        ticTitleBar.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.change_language));
        ticTitleBar.setLeftButton(new LanguageBackListener(this));
        ticTitleBar.build();

        ArrayList<TorveTorItemView> itemViewList = new ArrayList<>();
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            String name = AppHolder.getLanguageDisplayName(this, LANGUAGE_CODES[i]);

            // Shows language code
            if (AppPrefs.isDebugMode(this) && LANGUAGE_CODES[i] != null) {
                name = name + " {" + LANGUAGE_CODES[i] + "}";
            }

            IconListItemView optionItemView = new TextSelectionItemView(this, i, name);
            optionItemView.setThinkItemClickListener(itemClickListener);
            itemViewList.add(optionItemView);
        }

        TorveTor currentLanguageListView = (TorveTor) findViewById(R.id.tlv_language);
        int preLanguageIndex = 0;
        String value = AppPrefs.getLanguage(this);
        if (value != null) {
            // Starts at 1 because index 0 is null and calling equals on it would throw; an
            // unmatched saved value leaves index 0 selected.
            for (int i = 1; i < LANGUAGE_CODES.length; i++) {
                if (LANGUAGE_CODES[i].equals(value)) {
                    preLanguageIndex = i;
                    break;
                }
            }
        }

        SingleChoiceList singleChoiceList = new SingleChoiceList(itemViewList, preLanguageIndex);
        currentLanguageListView.setAdapter(singleChoiceList);
    }
}
