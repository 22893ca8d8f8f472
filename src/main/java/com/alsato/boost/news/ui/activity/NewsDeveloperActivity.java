/*
 * Provides a developer screen for news that shows whether a delayed news item is stored and offers
 * a row that opens a dialog for entering a URL. The list is built once in onCreate and shown
 * through TorveTorItemAdapter. The dialog builds a single-line URL field in code and hands the
 * dialog and the field to UrlDialogShowListener when shown.
 */
package com.alsato.boost.news.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.torvetor.IconListItemView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import newsconfig.NewsConfigHost;

import newsui.UrlDialogShowListener;

import thinkitem.TextValueListItem;
import thinkitem.TorveTorItem;
import thinkitem.TorveTorItemAdapter;

public class NewsDeveloperActivity extends BaseMvpActivity<BasePresenter> {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Ignores which row was clicked; it is attached only to the "Show News" row and opens the URL
     * dialog under a fixed tag.
     */
    public final IconListItemView.ItemClickListener itemClickListener = (view, position, itemId) -> new UrlInputDialogFragment().showSafely(this, "UrlInputDialogFragment");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "News");
        configure.setLeftButton(v -> finish());
        configure.build();

        ArrayList<TorveTorItem> thinkItemList = new ArrayList<>();

        TextValueListItem item0 = new TextValueListItem(this, 0, "Has Delayed News");
        // Read once when the screen is created, so the value does not update if the delayed item
        // changes while the screen is open.
        item0.setValue(NewsConfigHost.getDelayedNews(this) == null ? "No" : "Yes");
        thinkItemList.add(item0);

        // Rows are given ids 0 and 1; only this row gets a click listener.
        TorveTorItem item1 = new TextValueListItem(this, 1, "Show News");
        item1.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(item1);

        TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(new TorveTorItemAdapter(thinkItemList));
    }

    public static class UrlInputDialogFragment extends com.welvelix.common.ui.dialog.BaseDialogFragment<NewsDeveloperActivity> {

        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText materialEditText = new MaterialEditText(getActivity());
            materialEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            materialEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            materialEditText.setHint("Url");
            // The floating label text is cleared, leaving the "Url" hint as the field's label.
            materialEditText.setFloatingLabelText(null);
            materialEditText.setSingleLine(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins come from the dialog content padding dimensions, so the field lines up with
            // other dialog content.
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            materialEditText.setLayoutParams(layoutParams);
            materialEditText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);

            com.welvelix.common.ui.dialog.BaseDialogFragment.Builder builder = new com.welvelix.common.ui.dialog.BaseDialogFragment.Builder(getActivity());
            builder.title = "Open News with URL";
            builder.customView = materialEditText;
            // The positive button gets no click listener here; UrlDialogShowListener receives the
            // dialog and the field once the dialog is shown.
            builder.setPositiveButton(R.string.view, null);
            final AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new UrlDialogShowListener(this, dialog, materialEditText));

            return dialog;
        }
    }
}
