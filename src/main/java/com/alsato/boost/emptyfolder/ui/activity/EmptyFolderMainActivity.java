/*
 * Lists the empty folders found by a scan and lets the user clean them or look through their
 * paths. onCreate records in preferences that the cleaner was opened, builds the title bar with
 * back and settings buttons, wires up the clean and check buttons and the path list, then calls
 * startPrepare from the scan-preparation base class. playScanAnimation starts the presenter's scan
 * and the Lottie animation. updateFolderCount and showEmptyFolders are the view callbacks for
 * progress and for the final list. A null or empty result hands off to the cleaning screen in its
 * nothing-to-clean mode and closes this one; otherwise the count, the list and the buttons are
 * revealed.
 */
package com.alsato.boost.emptyfolder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.alsato.boost.emptyfolder.ui.presenter.EmptyFolderMainPresenter;
import com.welvelix.common.ui.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import core.cleaner.main.common.ui.activity.PrepareScanActivity;
import core.cleaner.main.emptyfolder.EmptyFolderManager;
import core.cleaner.main.emptyfolder.config.EmptyFolderConfig;
import core.cleaner.main.emptyfolder.model.EmptyFolder;
import core.cleaner.main.emptyfolder.ui.adapter.EmptyFolderPathsAdapter;
import f.clean.boost.emptyfolder.ui.contract.EmptyFolderMainContract;
import f.clean.boost.emptyfolder.ui.contract.EmptyFolderMainView;
import core.cleaner.main.emptyfolder.ui.listener.CheckPathsClickListener;
import core.cleaner.main.emptyfolder.ui.listener.CleanButtonClickListener;
import core.cleaner.main.emptyfolder.ui.listener.MainBackClickListener;
import core.cleaner.main.emptyfolder.ui.listener.SettingsButtonClickListener;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of the empty-folder main contract, built on the scan-preparation activity;
 * getPresenter supplies the EmptyFolderMainContract.
 */
@SuppressWarnings("ConstantConditions")
@BindPresenter(EmptyFolderMainPresenter.class)
public class EmptyFolderMainActivity extends PrepareScanActivity<EmptyFolderMainContract>
        implements EmptyFolderMainView {
    public VerticalRecyclerViewFastScroller fastScroller;
    /**
     * Holds the latest result list; showEmptyFolders assigns the presenter's list to it directly.
     */
    public EmptyFolderPathsAdapter folderAdapter;
    public View resultView;
    public View buttonsView;
    /**
     * Panel of folder paths; onBackPressed closes it before leaving the screen.
     */
    public View pathsView;
    public TextView countText;
    public TextView foundCountText;
    public Button cleanButton;
    public LottieAnimationView scanAnimationView;
    public TextView checkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getEditor can return null, and in that case the "entered" flag is simply not written.
        SharedPreferences.Editor prefsEditor = EmptyFolderConfig.getEditor(this);
        if (prefsEditor != null) {
            prefsEditor.putBoolean("has_entered_empty_folder_cleaner", true);
            prefsEditor.apply();
        }

        setContentView(R.layout.activity_empty_folder_main);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_empty_folder_cleaner));
        configure.setLeftButton(new MainBackClickListener(this));
        ArrayList<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_setting),
                new TitleBar.TitleText(R.string.settings), new SettingsButtonClickListener(this)));
        // The button list is assigned before build, so the built title bar includes the settings
        // button.
        titleBar.titleButtons = titleButtons;
        configure.build();

        resultView = findViewById(R.id.v_result);
        buttonsView = findViewById(R.id.v_buttons);
        countText = (TextView) findViewById(R.id.tv_empty_folders_count);
        pathsView = findViewById(R.id.v_empty_folder_paths);
        foundCountText = (TextView) findViewById(R.id.tv_empty_folders_found);
        ThinkRecyclerView folderRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_paths);

        cleanButton = (Button) findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new CleanButtonClickListener(this));

        checkButton = (TextView) findViewById(R.id.tv_check);
        checkButton.setOnClickListener(new CheckPathsClickListener(this));

        folderAdapter = new EmptyFolderPathsAdapter();
        // Layout manager and adapter are set once here; later results only replace the adapter's
        // list.
        folderRecyclerView.setHasFixedSize(true);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        folderRecyclerView.setAdapter(folderAdapter);

        fastScroller = (VerticalRecyclerViewFastScroller) findViewById(R.id.fast_scroller);
        // The fast scroller is looked up by id and wired to the list only when the layout has it.
        if (fastScroller != null) {
            fastScroller.setRecyclerView(folderRecyclerView);
            fastScroller.setTimeout(1000);
            folderRecyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        }

        startPrepare();
    }

    @Override
    public void showEmptyFolders(List<EmptyFolder> folderList) {
        // The animation is stopped and reset before the finishing check, so it halts even when the
        // activity is already closing.
        scanAnimationView.cancelAnimation();
        scanAnimationView.setProgress(0f);
        if (isFinishing()) {
            return;
        }

        // Example: a null or zero-size list opens CleanEmptyFolderActivity with the extra set to
        // true, which runs showCleanedState(true) there; this screen then finishes.
        if (folderList == null || folderList.isEmpty()) {
            Intent intent = new Intent(this, CleanEmptyFolderActivity.class);
            intent.putExtra("no_need_to_clean_empty_folder", true);
            startActivity(intent);
            // 0 and 0 switch off the transition animation for the swap to the cleaning screen.
            overridePendingTransition(0, 0);
            finish();
        } else {
            buttonsView.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(folderList.size()));
            foundCountText.setText(getString(R.string.text_msg_empty_folders_found, folderList.size()));

            folderAdapter.emptyFolders = folderList;
            // The fast scroller turns on only for 100 or more items; 99 folders leave it off.
            fastScroller.setInUse(folderAdapter.getItemCount() >= 100);

            cleanButton.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateFolderCount(int count) {
        // The result view first appears on the first progress update.
        resultView.setVisibility(View.VISIBLE);
        countText.setText(String.valueOf(count));
    }

    @Override
    public void playScanAnimation() {
        // scanAnimationView is assigned only here, so showEmptyFolders depends on this method
        // having run first.
        getPresenter().startScan();
        scanAnimationView = findViewById(R.id.lottie_animation);
        scanAnimationView.playAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keep the granted document tree permission alive
        Uri externalStorageUri = EmptyFolderManager.getAndroidDataTreeUri(getApplicationContext());
        if (externalStorageUri != null) {
            // Read and write access are both taken each time the screen starts.
            getContentResolver().takePersistableUriPermission(externalStorageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    @Override
    public String getTrackingName() {
        // null: this screen has no tracking name.
        return null;
    }

    /**
     * Nothing to undo when preparation is cancelled.
     */
    @Override
    public void onPrepareCancelled() {
    }

    @Override
    public void showResultAd() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_empty_folder_cleaner;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first Back closes an open paths panel; the next Back leaves the screen.
        if (pathsView.getVisibility() == View.VISIBLE) {
            pathsView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
