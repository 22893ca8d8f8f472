/*
 * Runs a big-file scan screen and shows its results. onCreate sets up the title bar, the three
 * filter rows, the file list with its fast scroller and the delete button, then calls the
 * inherited prepareScan. The presenter reports back through showScanning, showScanComplete and
 * removeDeletedFiles, and the activity keeps the adapter's allFiles, shownFiles and selectedFiles
 * in step with the delete button's label. A viewState integer switches between the preparing
 * animation, an intermediate scan view and the full list. Nested dialog fragments confirm a
 * selection toggle, show file details, confirm deletion and pick a filter value.
 */
package com.alsato.boost.bigfiles.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.core.AdManager;
import com.welvelix.common.Logger2;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.FormatUtils;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.bigfiles.ui.presenter.ScanBigFilesPresenter;
import com.alsato.boost.common.ui.view.ScanAnimationView;
import com.welvelix.common.ui.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import lib.boost.app.bigfiles.business.FilterTextHelper;
import lib.boost.app.bigfiles.config.BigFilesConfig;
import shared.boost.app.junk.ui.listener.BackClickListener;
import lib.boost.app.bigfiles.ui.activity.ConfirmDeleteClickListener;
import lib.boost.app.bigfiles.ui.activity.DeleteClickListener;
import lib.boost.app.bigfiles.ui.activity.FilesChangeListener;
import lib.boost.app.bigfiles.ui.activity.FilterItemClickListener;
import lib.boost.app.bigfiles.ui.activity.ShowResultRunnable;
import lib.boost.app.bigfiles.ui.activity.ShowScanDoneRunnable;
import lib.boost.app.bigfiles.ui.activity.SizeFilterClickListener;
import lib.boost.app.bigfiles.ui.activity.TimeFilterClickListener;
import lib.boost.app.bigfiles.ui.activity.ToggleSelectClickListener;
import lib.boost.app.bigfiles.ui.activity.TypeFilterClickListener;
import lib.boost.app.bigfiles.ui.activity.ViewFileClickListener;
import lib.boost.app.bigfiles.ui.adapter.BigFilesAdapter;
import lib.boost.app.common.ui.DialogUtils;
import lib.boost.app.common.ui.activity.BaseScanActivity;
import lib.boost.core.bigfiles.ui.contract.BigFilesPresenter;
import lib.boost.core.bigfiles.ui.contract.BigFilesView;
import app.ui.adapter.SelectableAdapter.AppsChangeListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Screen that shows big files found by the bound ScanBigFilesPresenter and lets the user filter,
 * select and delete them.
 */
@BindPresenter(ScanBigFilesPresenter.class)
public class ScanBigFilesActivity extends BaseScanActivity<BigFilesPresenter> implements BigFilesView {
    public static final Logger2 LOG = new Logger2(ScanBigFilesActivity.class.getSimpleName());
    /**
     * Starts at 0, so a first call to showViewState(0) changes nothing. Only 1 and 2 have their
     * own branches; any other value shows the full list.
     */
    public int viewState;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public View scanView;
    public ThinkRecyclerView filesRecyclerView;
    public VerticalRecyclerViewFastScroller fastScroller;
    public TextView sizeTextView;
    public TextView timeTextView;
    public Button deleteButton;
    public TextView typeTextView;
    public BigFilesAdapter adapter;
    /**
     * Filter codes passed to the presenter by startScan; both start at 0.
     */
    public int typeFilter = 0;
    public int sizeFilter = 0;
    /**
     * Runs the delayed scan-done and result runnables on the main thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the first completed scan triggers the timed switch away from the preparing animation.
     * Later completions only refresh the list.
     */
    public boolean isFirstScan = true;
    /**
     * Installed on the adapter as mListener in onCreate.
     */
    public final AppsChangeListener presenterCallback = new FilesChangeListener(this);
    /**
     * Anonymous implementation with no overridden methods, so it uses whatever defaults the
     * interface provides.
     */
    public final BigFilesAdapter.Listener itemListener = new BigFilesAdapter.Listener() {};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scan_big_files);
        List<TitleBar.TitleButtonData> buttonList = new ArrayList<>();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure titleMode = titleBar.getConfigure();
        titleMode.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_big_files));
        titleMode.setLeftButton(new BackClickListener(this));
        // The title bar gets an empty button list before build(), so only the title text and the
        // back button are configured.
        titleBar.titleButtons = buttonList;
        titleMode.build();
        this.preparingView = findViewById(R.id.rl_preparing);
        this.scanView = findViewById(R.id.v_scan);
        this.scanAnimationView = findViewById(R.id.preparing_scan_view);
        this.filesRecyclerView = findViewById(R.id.rv_files);
        this.filesRecyclerView.setHasFixedSize(true);
        this.filesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout typeLayout = findViewById(R.id.ll_type);
        LinearLayout sizeLayout = findViewById(R.id.ll_size);
        LinearLayout timeLayout = findViewById(R.id.ll_time);
        this.typeTextView = findViewById(R.id.tv_type);
        this.sizeTextView = findViewById(R.id.tv_size);
        this.timeTextView = findViewById(R.id.tv_time);
        typeLayout.setOnClickListener(new TypeFilterClickListener(this));
        sizeLayout.setOnClickListener(new SizeFilterClickListener(this));
        timeLayout.setOnClickListener(new TimeFilterClickListener(this));
        this.fastScroller = findViewById(R.id.fast_scroller);
        // The delete button and the adapter are both created inside this block, and
        // updateDeleteButton, showViewState and showScanComplete later use them.
        if (this.fastScroller != null) {
            this.fastScroller.setRecyclerView(this.filesRecyclerView);
            this.fastScroller.setTimeout(1000L);
            this.filesRecyclerView.addOnScrollListener(this.fastScroller.getOnScrollListener());
            this.deleteButton = findViewById(R.id.btn_delete);
            // Stays disabled until updateDeleteButton finds a selected size above zero.
            this.deleteButton.setEnabled(false);
            this.deleteButton.setOnClickListener(new DeleteClickListener(this));
            this.adapter = new BigFilesAdapter(this);
            this.adapter.setSelectable(true);
            this.adapter.listener = this.itemListener;
            this.adapter.mListener = this.presenterCallback;
            this.filesRecyclerView.setAdapter(this.adapter);
            // The empty view is registered after the adapter is attached.
            this.filesRecyclerView.setEmptyView(findViewById(R.id.tv_empty_view));
        }
        // Replaces the handler made at field initialisation with another one on the same main
        // looper.
        this.uiHandler = new Handler(Looper.getMainLooper());
        // Runs only after the adapter, the views and the handler exist, because showScanning and
        // showScanComplete use them.
        prepareScan();
        // getEditor may return null, and the flag is then not written. apply() writes it
        // asynchronously.
        SharedPreferences.Editor editor = BigFilesConfig.getEditor(this);
        if (editor != null) {
            editor.putBoolean("has_entered_big_files", true);
            editor.apply();
        }
    }

    @Override
    public void finish() {
        // Requests the interstitial for the "I_BigFiles" placement before the activity finishes.
        AdManager.getInstance().showInterstitialAd(this, "I_BigFiles", null);
        super.finish();
    }

    @Override
    public void removeDeletedFiles(Set<FileInfo> set) {
        if (!(adapter.shownFiles == null || adapter.shownFiles.isEmpty())) {
            adapter.shownFiles.removeAll(adapter.selectedFiles);
        }
        if (!(adapter.allFiles == null || adapter.allFiles.isEmpty())) {
            adapter.allFiles.removeAll(adapter.selectedFiles);
            adapter.selectedFiles.clear();
        }
        this.adapter.notifyDataSetChanged();
        // Recomputes the label from what is left of the selection, so after a clear the button
        // returns to the disabled plain "delete" state.
        updateDeleteButton();
    }

    @Override
    public void showScanning() {
        // Rescans do not bring the preparing animation back, and nothing is shown while the
        // activity is finishing.
        if (!isFinishing() && this.isFirstScan) {
            showViewState(1);
        }
    }

    @Override
    public void showScanComplete(List<FileInfo> list) {
        if (this.isFirstScan) {
            LOG.debug("==> showScanComplete");
            // Keep the preparing animation on screen for at least 4 seconds
            long elapsedRealtime = SystemClock.elapsedRealtime() - this.startTime;
            // For example, if 1,500 ms have passed since startTime, the delay is 2,500 ms and
            // ShowScanDoneRunnable is posted. If 5,000 ms have passed, the delay is -1,000, so
            // state 2 is shown at once.
            elapsedRealtime = 4000 - elapsedRealtime;
            if (elapsedRealtime <= 0) {
                showViewState(2);
            } else {
                this.uiHandler.postDelayed(new ShowScanDoneRunnable(this), elapsedRealtime);
            }
            // It is posted after ShowScanDoneRunnable with the same delay, so it runs after it. A
            // negative delay is treated by Handler as zero.
            this.uiHandler.postDelayed(new ShowResultRunnable(this), elapsedRealtime);
            this.isFirstScan = false;
        }
        // Runs on every completion, including rescans. The new list replaces allFiles, and the
        // adapter's current filter is then re-applied to a fresh copy.
        adapter.allFiles = list;
        // ArrayList's copy constructor gives shownFiles its own list, so removing from it does not
        // change allFiles.
        adapter.shownFiles = new ArrayList(adapter.allFiles);
        adapter.filter(adapter.currentFilter);
        this.adapter.notifyDataSetChanged();
        updateDeleteButton();
        // The fast scroller is only used for long lists
        this.fastScroller.setInUse(this.adapter.getItemCount() >= 30);
    }

    @Override
    @Nullable
    public String getSubtitle() {
        // No subtitle is supplied to the base scan screen.
        return null;
    }

    @Override
    public void onBeforeScan() {
    }

    @Override
    public int getTitleResId() {
        return R.string.title_big_files;
    }

    @Override
    public void onAfterScan() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startScan() {
        // The scan is limited by the current type and size filter codes.
        getPresenter().startScan(this.typeFilter, this.sizeFilter);
    }

    /**
     * Sums the size of every selected file, counting only while shownFiles is non-null. For
     * example, selected files of 300 and 700 bytes give 1,000, which enables the button with a
     * label built from FormatUtils.formatSize(1000). A total of zero or less disables the button
     * and resets its text to "delete".
     */
    public final void updateDeleteButton() {
        long selectedSize = 0;
        if (adapter.shownFiles != null) {
            Iterator it = adapter.selectedFiles.iterator();
            while (it.hasNext()) {
                selectedSize += ((FileInfo) it.next()).size;
            }
        }
        if (selectedSize <= 0) {
            this.deleteButton.setEnabled(false);
            this.deleteButton.setText(getString(R.string.delete));
            return;
        }
        this.deleteButton.setEnabled(true);
        this.deleteButton.setText(getString(R.string.text_btn_delete_size, FormatUtils.formatSize(selectedSize)));
    }

    /**
     * Calls with the current state are ignored. State 1 shows the preparing view and starts the
     * animation. State 2 stops the animation and shows the scan view with the list and button
     * hidden. Any other value shows the scan view, the list and the delete button.
     */
    public final void showViewState(int i) {
        if (this.viewState != i) {
            this.viewState = i;
            if (i == 1) {
                this.preparingView.setVisibility(View.VISIBLE);
                this.scanView.setVisibility(View.GONE);
                this.scanAnimationView.startAnimation();
            } else if (i == 2) {
                this.scanAnimationView.stopAnimation();
                Objects.requireNonNull(this.scanAnimationView);
                this.preparingView.setVisibility(View.GONE);
                this.scanView.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the layout space, so a later switch to the
                // full-list state does not shift the layout.
                this.deleteButton.setVisibility(View.INVISIBLE);
                this.filesRecyclerView.setVisibility(View.INVISIBLE);
            } else {
                this.preparingView.setVisibility(View.GONE);
                this.scanView.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.VISIBLE);
                this.filesRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks whether to toggle a file's selection. The file and its adapter position come from the
     * fragment arguments, and the Select button is handled by ToggleSelectClickListener.
     */
    public static final class ToggleSelectDialogFragment extends ChoiceDialogFragment<ScanBigFilesActivity> {
        public FileInfo fileInfo;
        public int adapterPosition;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle bundle) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Arguments must carry "key_file_info", because the title below reads the file's
                // name.
                this.fileInfo = (FileInfo) arguments.getParcelable("key_file_info");
                this.adapterPosition = arguments.getInt("key_adapter_position");
            }
            Builder builder = new Builder(getActivity());
            builder.title = this.fileInfo.getName();
            builder.message = getString(R.string.text_confirm_toggle_delete);
            builder.setPositiveButton(R.string.select, new ToggleSelectClickListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            // The dialog buttons can only be styled after onStart, and only while a context is
            // attached.
            Context context = getContext();
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /**
     * Shows a file's last-modified date and formatted size, with a View button handled by
     * ViewFileClickListener.
     */
    public static final class FileInfoDialogFragment extends ChoiceDialogFragment<ScanBigFilesActivity> {
        public FileInfo fileInfo;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle bundle) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.fileInfo = (FileInfo) arguments.getParcelable("key_file_info");
            }
            Builder builder = new Builder(getActivity());
            builder.title = this.fileInfo.getName();
            // The date is formatted by DialogUtils and the size by FormatUtils, then both are
            // placed into the text_big_file_info string.
            builder.message = getString(R.string.text_big_file_info, DialogUtils.formatDate(getActivity(), this.fileInfo.lastModified), FormatUtils.formatSize(this.fileInfo.size));
            builder.setPositiveButton(R.string.view, new ViewFileClickListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /**
     * Asks for confirmation before deleting. Only the positive button goes to
     * ConfirmDeleteClickListener; Cancel just closes the dialog.
     */
    public static final class ConfirmDeleteDialogFragment extends ChoiceDialogFragment<ScanBigFilesActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle bundle) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.app_name);
            // The message string is parsed as HTML, so markup in the resource is rendered.
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            builder.setPositiveButton(R.string.delete, new ConfirmDeleteClickListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
                ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    /**
     * Lets the user pick one value for a filter: type (0), size (1) or time (2), as chosen by the
     * "filter_type" argument.
     */
    public static class FilterDialogFragment extends ChoiceDialogFragment<ScanBigFilesActivity> {
        /**
         * The only place that sets "filter_type", which onCreateDialog reads back to choose the
         * option list and the title.
         */
        public static FilterDialogFragment newInstance(int i) {
            FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("filter_type", i);
            filterDialogFragment.setArguments(bundle);
            return filterDialogFragment;
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle bundle) {
            // Option codes for each filter in display order. The same arrays go to
            // FilterItemClickListener so that a clicked row position maps back to the code shown
            // there.
            Integer[] numArr = {0, 6, 3, 1, 2, 4, 5, 7};
            Integer[] numArr2 = {0, 1, 2, 3, 4};
            Integer[] numArr3 = {0, 1, 2, 3, 4, 5};
            Context context = getContext();
            int i = getArguments().getInt("filter_type");
            String title = null;
            FilterAdapter filterAdapter = null;
            // Any other filter_type leaves both the adapter and the title null.
            if (i == 0) {
                filterAdapter = new FilterAdapter(context, i, numArr);
                title = getString(R.string.type);
            } else if (i == 1) {
                filterAdapter = new FilterAdapter(context, i, numArr2);
                title = getString(R.string.text_larger_than);
            } else if (i == 2) {
                filterAdapter = new FilterAdapter(context, i, numArr3);
                title = getString(R.string.text_older_than);
            }
            ListView listView = new ListView(getContext());
            listView.setDividerHeight(0);
            listView.setAdapter(filterAdapter);
            // The listener gets all three arrays plus the filter type, so it can pick the matching
            // array for this dialog.
            listView.setOnItemClickListener(new FilterItemClickListener(this, i, numArr, numArr2, numArr3));
            Builder builder = new Builder(getContext());
            builder.title = title;
            // The list is the dialog's whole content, with no buttons, so a choice is made by
            // tapping a row.
            builder.customView = listView;
            return builder.create();
        }

        /**
         * Shows a filter's option codes as readable labels chosen by filterType.
         */
        public static class FilterAdapter extends ArrayAdapter<Integer> {
            public final int filterType;

            public FilterAdapter(@NonNull Context context, int i, Integer[] numArr) {
                // The layout resource is -1 because getView inflates its own row layout instead of
                // relying on ArrayAdapter's default.
                super(context, -1, numArr);
                this.filterType = i;
            }

            @Override
            @NonNull
            public View getView(int i, View view, @NonNull ViewGroup viewGroup) {
                ViewHolder viewHolder;
                // Recycled rows reuse the ViewHolder stored in their tag. New rows are inflated
                // and tagged once.
                if (view != null) {
                    viewHolder = (ViewHolder) view.getTag();
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_file_type_dialog, viewGroup, false);
                    viewHolder = new ViewHolder();
                    viewHolder.titleView = view.findViewById(R.id.tv_title);
                    view.setTag(viewHolder);
                }
                // The item's code is turned into text by the FilterTextHelper method for this
                // filter type. Any other type leaves the recycled text unchanged.
                if (this.filterType == 0) {
                    viewHolder.titleView.setText(FilterTextHelper.getTypeFilterText(getContext(), getItem(i)));
                } else if (this.filterType == 1) {
                    viewHolder.titleView.setText(FilterTextHelper.getSizeFilterText(getContext(), getItem(i)));
                } else if (this.filterType == 2) {
                    viewHolder.titleView.setText(FilterTextHelper.getTimeFilterText(getContext(), getItem(i)));
                }
                return view;
            }

            /**
             * Caches the row's title view so rebinding avoids a findViewById call.
             */
            public static class ViewHolder {
                public TextView titleView;

                public ViewHolder() {
                }
            }
        }
    }
}
