package com.alsato.boost.whatsappcleaner.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.whatsappcleaner.model.JunkGroup;
import com.alsato.boost.whatsappcleaner.ui.adapter.WhatsAppImageVideoAdapter;
import com.alsato.boost.whatsappcleaner.ui.adapter.WhatsAppMessageAdapter;
import com.alsato.boost.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.MvpActivity;
import app.whatsapp.business.JunkTypeNames;
import app.cleaner.core.whatsapp.model.JunkFile;
import app.cleaner.core.whatsapp.model.JunkItem;
import app.cleaner.core.whatsapp.ui.activity.CleanClickListener;
import app.cleaner.core.whatsapp.ui.activity.ConfirmCleanListener;
import app.cleaner.core.whatsapp.ui.activity.JunkMessageBackListener;
import app.cleaner.core.whatsapp.ui.contract.JunkMessagePresenter;
import app.cleaner.core.whatsapp.ui.contract.JunkMessageView;
import com.welvelix.common.Logger2;
import lib.common.core.ui.animation.JunkItemAnimator;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.CallbackRegistry;
import app.file.util.FormatUtils;
import lib.cleaner.app.whatsappcleaner.util.FileOpener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;
import java.util.Objects;

/**
 * 显示不同类别的相似Message文件结果展示
 */

@BindPresenter(WhatsAppCleanerJunkMessagePresenter.class)
public class WhatsAppCleanerJunkMessageActivity extends MvpActivity<JunkMessagePresenter> implements JunkMessageView {
    public static final Logger2 logger = new Logger2(WhatsAppCleanerJunkMessageActivity.class.getSimpleName());

    public boolean useGrid = false; // 是否使用grid的结构（image和video文件种类会使用grid结构）

    public ProgressBar progressBar;
    public ThinkRecyclerView recyclerView;
    public Button cleanButton;
    public JunkItem junkItem;
    public WhatsAppMessageAdapter junkAdapter;
    public WhatsAppImageVideoAdapter gridAdapter;
    public View emptyView;

    /**
     * Last total reported by either selection listener; it stays 0 until a selection is made.
     */
    public long selectedSize;


    // ********************* life cycle **************** //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whatsapp_cleaner_junk_message);

        // Reset on each creation, before any listener can report a size.
        selectedSize = 0;

        junkItem = (JunkItem) CallbackRegistry.getInstance().take("wac://junk_item");
        // Without the item there is nothing to show, so the screen closes before any view is set
        // up.
        if (junkItem == null) {
            finish();
            return;
        }

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View,
                titleBar.getContext().getString(JunkTypeNames.getTitle(junkItem.type)));
        configure.setLeftButton(new JunkMessageBackListener(this));
        configure.build();

        progressBar = findViewById(R.id.v_progressBar);

        emptyView = findViewById(R.id.v_empty_view);
        TextView emptyMsgTextView = findViewById(R.id.tv_empty_msg);
        // The empty-state text follows the junk type: 1 video, 2 image, 3 voice, 4 audio, 5
        // documents, and any other value a generic message.
        switch (junkItem.type) {
            case 1:
                emptyMsgTextView.setText(getString(R.string.desc_no_video_messages_found));
                break;
            case 2:
                emptyMsgTextView.setText(getString(R.string.desc_no_image_messages_found));
                break;
            case 3:
                emptyMsgTextView.setText(getString(R.string.desc_no_voice_messages_found));
                break;
            case 4:
                emptyMsgTextView.setText(getString(R.string.desc_no_audio_messages_found));
                break;
            case 5:
                emptyMsgTextView.setText(getString(R.string.desc_no_documents_found));
                break;
            default:
                emptyMsgTextView.setText(getString(R.string.desc_no_whatsapp_junk_files_found));
                break;

        }

        recyclerView = findViewById(R.id.rv_junk);
        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setText(R.string.clean);
        // Starts disabled; the selection listeners enable it once the selected size is above zero.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new CleanClickListener(this));

        List<JunkFile> junkFiles = junkItem.junkFiles;

        // 如果是VIDEO文件或者是IMAGE文件会使用GRID的方式显示出来
        useGrid = (junkItem.type == 2 || junkItem.type == 1);
        // useGrid is set before this call because showGroupMessages, which the presenter calls
        // with the groups, branches on it.
        getPresenter().loadJunkGroups(junkFiles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the image viewer opened from a grid tap, and that viewer was handed
        // the same group object. On return the grid is redrawn and its selection reported again.
        // Any other code goes to the superclass.
        if (requestCode == 0) {
            gridAdapter.notifyDataSetChanged();
            gridAdapter.notifySelectionChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ********************* JunkMessageView ****************//

    @Override
    public void showGroupMessages(List<JunkGroup> photoGroups) {
        progressBar.setVisibility(View.GONE);

        if (useGrid) {
            gridAdapter = new WhatsAppImageVideoAdapter(this, photoGroups, junkItem.type);
            gridAdapter.setWhatsAppImageVideoAdapterListener(gridSelectionListener);
            // Three columns, so file tiles run three to a row.
            final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    WhatsAppImageVideoAdapter adapter = gridAdapter;
                    Objects.requireNonNull(adapter);
                    boolean isHeader = false;
                    try {
                        if (adapter.isGroup(position)) {
                            isHeader = true;
                        }
                    } catch (Exception e) {
                    }
                    return isHeader ? layoutManager.getSpanCount() : 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(gridAdapter);
            recyclerView.setEmptyView(emptyView);

            recyclerView.setItemAnimator(new JunkItemAnimator());

            gridAdapter.expandAll();
            gridAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            junkAdapter = new WhatsAppMessageAdapter(photoGroups, junkItem.type);
            junkAdapter.setWhatsAppMessageAdapterListener(listSelectionListener);
            recyclerView.setAdapter(junkAdapter);
            recyclerView.setEmptyView(emptyView);
            recyclerView.setItemAnimator(new JunkItemAnimator());

            junkAdapter.expandAll();
            junkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGroupMessagesStart(String cancelReason) {
        logger.debug("==> showGroupMessagesStart " + cancelReason);
        progressBar.setVisibility(View.VISIBLE);
    }

    // ********************* CleanView ****************//

    @Override
    public void showCleanComplete(List<JunkGroup> photoGroups) {
        logger.debug("==> showCleanComplete");

        // Builds a fresh adapter of the same kind. The layout manager and item animator set in
        // showGroupMessages stay in place. The span lookup reads the gridAdapter field on each
        // call, so it follows the new adapter.
        if (useGrid) {
            gridAdapter = new WhatsAppImageVideoAdapter(this, photoGroups, junkItem.type);
            gridAdapter.setWhatsAppImageVideoAdapterListener(gridSelectionListener);
            recyclerView.setAdapter(gridAdapter);
            recyclerView.setEmptyView(emptyView);

            gridAdapter.expandAll();
            gridAdapter.notifyDataSetChanged();
            // Unlike the first load, the selection notification is also fired here, right after
            // the rebuild.
            gridAdapter.notifySelectionChanged();
        } else {
            junkAdapter = new WhatsAppMessageAdapter(photoGroups, junkItem.type);
            junkAdapter.setWhatsAppMessageAdapterListener(listSelectionListener);
            recyclerView.setAdapter(junkAdapter);
            recyclerView.setEmptyView(emptyView);

            junkAdapter.expandAll();
            junkAdapter.notifyDataSetChanged();
            junkAdapter.notifySelectionChanged();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPageSetup() {
        // 不需要
    }

    @Nullable
    @Override
    public String getPageName() {
        // 不需要
        return null;
    }

    // ********************* listener ****************//

    public final SelectedSizeListener gridSelectionListener = new SelectedSizeListener() {
        // Button state follows the size. Above 0, the button is enabled and labelled with the size
        // formatted by FormatUtils.formatSize. At 0 or less, it gets the plain Clean label and is
        // disabled.
        @Override
        public void onSelectionChanged(long totalSize) {
            logger.debug("Selected " + totalSize);
            selectedSize = totalSize;
            if (totalSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size, FormatUtils.formatSize(totalSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }

        @Override
        public void onClickItem(int junkCategory, JunkGroup group, JunkFile file, int groupPosition, int childPosition) {
            // Stores the tapped group under the key the image viewer takes in its onCreate, and
            // passes the tile's position as init_position. Request code 0 is the one
            // onActivityResult refreshes on.
            CallbackRegistry.getInstance().entries.put("whatsapp_image_view://photo_group", group);
            Intent intent = new Intent(WhatsAppCleanerJunkMessageActivity.this, WhatsAppCleanerImageViewActivity.class);
            intent.putExtra("init_position", childPosition);
            startActivityForResult(intent, 0);
        }
    };

    public final WhatsAppMessageAdapter.SelectionListener listSelectionListener = new WhatsAppMessageAdapter.SelectionListener() {
        @Override
        public void onSelectedFilesSizeChanged(long selectedSize) {
            logger.debug("Selected " + selectedSize);
            // Qualified because the parameter shadows the field of the same name.
            WhatsAppCleanerJunkMessageActivity.this.selectedSize = selectedSize;
            if (selectedSize > 0) {
                cleanButton.setEnabled(true);
                cleanButton.setText(getString(R.string.btn_junk_clean_size, FormatUtils.formatSize(selectedSize)));
            } else {
                cleanButton.setText(R.string.clean);
                cleanButton.setEnabled(false);
            }
        }

        @Override
        public void onClickItem(int junkCategory, JunkFile file) {
            // Types 3 and 4 go to FileOpener.openAudio and type 5 to FileOpener.openDocument; a
            // tap on any other type does nothing.
            if (junkCategory == 3 || junkCategory == 4) {
                FileOpener.openAudio(WhatsAppCleanerJunkMessageActivity.this, file.file);
            } else if (junkCategory == 5) {
                FileOpener.openDocument(WhatsAppCleanerJunkMessageActivity.this, file.file);
            }
        }

        @Override
        public void onLongClickItem(int junkCategory, JunkFile file) {
            // A long press only logs the file path.
            logger.debug("==> onLongClickItem " + file.path);
        }
    };

    /**
     * Hears the ticked size of the photo and video grid, and opens a tapped tile full screen.
     */
    public interface SelectedSizeListener extends WhatsAppImageVideoAdapter.WhatsAppImageVideoAdapterListener {
        void onSelectionChanged(long selectedSize);

        /**
         * The viewer uses childPosition as an index into group.junkFiles, so it must count from
         * the start of that group.
         */
        void onClickItem(int junkCategory, JunkGroup group, JunkFile file, int groupPosition, int childPosition);
    }

    @Override
    public void openTaskResult() {
        finish();
    }


    // ********************* dialog ****************//

    public static class ConfirmCleanDialogFragment extends ChoiceDialogFragment<WhatsAppCleanerJunkMessageActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            // Arguments must be set; a missing key reads as 0.
            int selectedCount = bundle.getInt("count");
            long totalSize = bundle.getLong("size");

            View view = View.inflate(getContext(), R.layout.dialog_confirm_clean_similar_photos, null);
            TextView selectedCountDescView = view.findViewById(R.id.tv_selected_count_desc);
            TextView totalSizeDescView = view.findViewById(R.id.tv_total_size_desc);
            TextView remindView = view.findViewById(R.id.tv_remind);


            selectedCountDescView.setText(getString(R.string.desc_selected_files_count, selectedCount));
            totalSizeDescView.setText(getString(R.string.desc_total_size_of_photos, FormatUtils.formatSize(totalSize)));
            remindView.setText(R.string.desc_cleaned_files_in_recycle_bin_duration);

            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = view;
            builder.setPositiveButton(R.string.clean, new ConfirmCleanListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
