/*
 * Screen that scans for duplicate files and lets the user pick copies to delete. onCreate records
 * in preferences that the screen was opened and builds the title bar with a hidden selection menu.
 * It then wires up the file list, delete button and fast scroller, and asks the presenter to scan.
 * Presenter callbacks drive showScanning, onScanFinished and showFileList, while the adapter's
 * selection listener keeps the delete button's state and label in step with the selected size.
 * Nested dialog fragments confirm deletion, show a file's path and offer bulk selection options,
 * and each passes its clicks to a separate listener class.
 */
package com.alsato.boost.duplicatefiles.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.common.ui.view.ScanAnimationView;
import com.alsato.boost.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;
import com.welvelix.common.ui.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import com.alsato.boost.common.ui.activity.MvpActivity;
import app.cleaner.core.common.AppPrefs;
import core.app.main.duplicates.model.DuplicateFileItem;
import core.app.main.duplicates.model.DuplicateFilesResult;
import core.app.main.duplicates.ui.adapter.FileAdapter;
import core.app.main.duplicates.ui.contract.IDuplicateFilesMainPresenter;
import core.app.main.duplicates.ui.contract.IDuplicateFilesMainView;
import core.app.main.duplicates.ui.listener.ConfirmDeleteClickListener;
import core.app.main.duplicates.ui.listener.DeleteButtonListener;
import core.app.main.duplicates.ui.listener.FileTypeItemListener;
import core.app.main.duplicates.ui.listener.SelectionMenuListener;
import core.app.main.duplicates.ui.listener.TitleBarListener;
import core.app.main.duplicates.ui.listener.ViewFileClickListener;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.util.DisplayUtils;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main Page of Duplicate Files Cleaner Function.
 */
@BindPresenter(DuplicateFilesMainPresenter.class)
public class DuplicateFilesMainActivity extends MvpActivity<IDuplicateFilesMainPresenter> implements IDuplicateFilesMainView {

    public static final Logger2 LOG = new Logger2(DuplicateFilesMainActivity.class.getSimpleName());

    /**
     * Overlay shown while a scan runs; onScanFinished hides it again.
     */
    public View mPreparingView;
    public ScanAnimationView mScanAnimationView;
    public TextView mPreparingDescView;

    public Button mDeleteButton;

    public VerticalRecyclerViewFastScroller mFastScroller;
    public TitleBar mTitleBar;
    public TitleBar.TitleButtonData mFilterMenuItem;

    /**
     * showScanning posts this with an 8 second delay, so the description appears only when a scan
     * runs long.
     */
    public final Runnable mShowPreparingDescRunnable = new Runnable() {
        @Override
        public void run() {
            mPreparingDescView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Holds the duplicate items and their selection state, from which the delete size is computed.
     */
    public FileAdapter mFileAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_duplicate_files);

        // If the editor is null, the "entered" flag is simply not written.
        SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(this);
        if (editor != null) {
            editor.putBoolean("has_entered_duplicate_files_cleaner", true);
            editor.apply();
        }

        mTitleBar = (TitleBar) findViewById(R.id.title_bar);

        List<TitleBar.TitleButtonData> titleButtonInfoList = new ArrayList<>();
        mFilterMenuItem = new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_filter),
                new TitleBar.TitleText(R.string.selection), new SelectionMenuListener(this));
        // The selection menu starts hidden and is made visible in onScanFinished, once there are
        // results to select from.
        mFilterMenuItem.visible = false;
        titleButtonInfoList.add(mFilterMenuItem);

        TitleBar.Configure configure = mTitleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_duplicate_files_cleaner));
        mTitleBar.titleButtons = titleButtonInfoList;
        configure.setAlwaysVisibleCount(TitleBar.TitleMode.View, 1);
        configure.setLeftButton(new TitleBarListener(this));
        configure.build();

        mPreparingView = findViewById(R.id.rl_preparing);
        mScanAnimationView = (ScanAnimationView) mPreparingView.findViewById(R.id.preparing_scan_view);
        mPreparingDescView = (TextView) mPreparingView.findViewById(R.id.tv_preparing_desc);

        mDeleteButton = (Button) findViewById(R.id.btn_delete);
        mDeleteButton.setOnClickListener(new DeleteButtonListener(this));

        ThinkRecyclerView recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_files);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFileAdapter = new FileAdapter(this);
        // mSelectionListener is a field initialised at declaration, which happens before onCreate
        // runs, so it is already set here.
        mFileAdapter.setListener(mSelectionListener);
        recyclerView.setAdapter(mFileAdapter);

        View emptyView = findViewById(R.id.v_empty_view);
        recyclerView.setEmptyView(emptyView);

        mFastScroller = (VerticalRecyclerViewFastScroller) findViewById(R.id.fast_scroller);
        // The fast scroller is wired only when the layout contains it; it gets a 1000 ms timeout
        // and the list's scroll events.
        if (mFastScroller != null) {
            mFastScroller.setRecyclerView(recyclerView);

            mFastScroller.setTimeout(1000L);
            recyclerView.addOnScrollListener(mFastScroller.getOnScrollListener());
        }

        // The scan starts as the last step of onCreate, after every view that the presenter
        // callbacks touch has been looked up.
        initData();
    }

    public void initData() {
        requestScan();
    }

    @Override
    public void openTaskResult() {
    }

    @Override
    public int getTitleResId() {
        return R.string.title_duplicate_files_cleaner;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public void showScanning() {
        mPreparingView.setVisibility(View.VISIBLE);
        mScanAnimationView.startAnimation();

        // The delay is 8 * 1000 = 8000 ms.
        mPreparingDescView.postDelayed(mShowPreparingDescRunnable, 8 * 1000);
    }

    @Override
    public void onFilesFound(int count, long size) {
        // This only logs progress; the UI does not change until the scan finishes.
        LOG.w("Found " + count + " files, total size : " + FormatUtils.formatSize(size));
    }

    @Override
    public void onScanFinished(DuplicateFilesResult result) {
        // Shows the selection menu and refreshes the title bar so the change is drawn.
        mFilterMenuItem.visible = true;
        mTitleBar.updateViews();

        mScanAnimationView.stopAnimation();
        mPreparingView.setVisibility(View.GONE);
        // Removes the pending description runnable, so a scan shorter than 8 seconds never shows
        // the text.
        mPreparingDescView.removeCallbacks(mShowPreparingDescRunnable);

        // New results replace the adapter's data, and any earlier selection is cleared before
        // refreshSelection recomputes it.
        mFileAdapter.setFiles(result.fileList);
        mFileAdapter.clearSelection();
        mFileAdapter.refreshSelection();

        List<DuplicateFileItem> groupList = result.fileList;
        // The keep-newest toast appears only when at least one item was found.
        if (groupList != null && !groupList.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_keep_newest), Toast.LENGTH_LONG).show();
        }

        mFileAdapter.notifyDataSetChanged();

        mDeleteButton.setVisibility(View.VISIBLE);
        // The fast scroll bar is enabled only when the adapter's shouldUseFastScrollBar returns
        // true.
        mFastScroller.setInUse(mFileAdapter.shouldUseFastScrollBar());
    }

    @Override
    public void showFileList(List<DuplicateFileItem> toDeleteFiles) {
        // Replaces the list and clears the selection, then sets the delete button from the
        // resulting selected size, using the same rule as mSelectionListener.onSelected. It also
        // requests the ad for key I_TR_DuplicateFiles and logs an analytics event.
        mFileAdapter.setFiles(toDeleteFiles);
        mFileAdapter.clearSelection();

        mFileAdapter.notifyDataSetChanged();

        long totalSelectedSize = mFileAdapter.getTotalSelectedSize();
        // A selected size of zero or less disables the button and shows the plain label; otherwise
        // the label includes the formatted size.
        if (totalSelectedSize <= 0) {
            mDeleteButton.setEnabled(false);
            mDeleteButton.setText(getString(R.string.delete));
        } else {
            mDeleteButton.setEnabled(true);
            String text = getString(R.string.text_btn_delete_size, FormatUtils.formatSize(totalSelectedSize));
            mDeleteButton.setText(text);
        }

        AdManager.getInstance().showAd(this, "I_TR_DuplicateFiles", null);
        Analytics.getInstance().logEvent("clean_duplicate_files", null);
    }

    @Override
    public void onScanStopped() {

    }

    @Override
    public void requestScan() {
        // Called from onCreate through initData, and by the presenter after a delete finishes, so
        // each call starts a new scan.
        getPresenter().startScan();
    }

    @Override
    public void onScanCancelled() {

    }

    @Override
    public void finish() {
        // The ad request is made before super.finish(), so it happens every time this screen
        // finishes.
        AdManager.getInstance().showAd(this, "I_DuplicateFiles", null);
        super.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Confirmation dialog for deletion. The positive button passes this fragment to
     * ConfirmDeleteClickListener, and Cancel only dismisses the dialog.
     */
    public static final class ConfirmDeleteDialogFragment extends ChoiceDialogFragment<DuplicateFilesMainActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());

            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // The message resource is parsed as HTML, so its markup is rendered.
            builder.setMessage(Html.fromHtml(getString(R.string.text_confirm_delete_files)));

            builder.setPositiveButton(R.string.delete, new ConfirmDeleteClickListener( this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();

            // getDialog() here returns the dialog built in onCreateDialog. The negative button is
            // turned gray only while a Context is attached.
            Context context = getContext();
            if (context != null) {
                Button b = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
                b.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    public static final class FileInfoDialogFragment extends ChoiceDialogFragment<DuplicateFilesMainActivity> {

        /**
         * Argument key for the clicked file's FileInfo, filled in by
         * mSelectionListener.onFilePathClick.
         */
        private static final String KEY_FILE_INFO = "key_file_info";

        public FileInfo mFileInfo;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The file info is read from the arguments each time the dialog is created, so it
            // comes back when the fragment is recreated.
            if (getArguments() != null) {
                mFileInfo = getArguments().getParcelable(KEY_FILE_INFO);
            }

            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getActivity());

            builder.title = mFileInfo.getName();
            builder.setMessage(getString(R.string.desc_path, mFileInfo.filePath));

            // The View button passes this fragment to ViewFileClickListener, which can read
            // mFileInfo from it.
            builder.setPositiveButton(R.string.view, new ViewFileClickListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            if (context != null) {
                Button b = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
                b.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }
    }

    public final FileAdapter.Listener mSelectionListener = new FileAdapter.Listener() {
        @Override
        public void onSelected(RecyclerView.ViewHolder holder) {
            // Recomputes the selected total on every selection change. For example, with nothing
            // selected the total is 0, the button is disabled and it shows the plain Delete text.
            long totalSelectedSize = mFileAdapter.getTotalSelectedSize();
            if (totalSelectedSize <= 0) {
                mDeleteButton.setEnabled(false);
                mDeleteButton.setText(getString(R.string.delete));
            } else {
                mDeleteButton.setEnabled(true);
                String text = getString(R.string.text_btn_delete_size, FormatUtils.formatSize(totalSelectedSize));
                mDeleteButton.setText(text);
            }
        }

        @Override
        public void onFilePathClick(FileAdapter.FileItemViewHolder holder) {
            // Only items that are DuplicateFileItem instances open the info dialog; a click on any
            // other item does nothing.
            Object item = mFileAdapter.getItem(holder.getAdapterPosition());
            if (item instanceof DuplicateFileItem) {
                DuplicateFileItem duplicateFileItem = (DuplicateFileItem) item;
                FileInfo fileInfo = duplicateFileItem.getFile();

                FileInfoDialogFragment dialogFragment = new FileInfoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable(FileInfoDialogFragment.KEY_FILE_INFO, fileInfo);
                dialogFragment.setArguments(bundle);
                String tag = "FileInfoDialogFragment";

                dialogFragment.show(DuplicateFilesMainActivity.this.getSupportFragmentManager(), tag);
            }
        }
    };

    /**
     * Bulk selection dialog that lists four options from typeResIds. Its item click listener also
     * receives toastResIds, so the toast text for each option is taken from the same index.
     */
    public static class SelectionDialogFragment extends ChoiceDialogFragment<DuplicateFilesMainActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Order matters: index 0 keeps the newest, 1 keeps the oldest, 2 selects all and 3
            // deselects all, matching toastResIds position for position.
            Integer[] typeResIds = new Integer[]{
                    R.string.desc_keep_newest,
                    R.string.desc_keep_oldest,
                    R.string.select_all,
                    R.string.deselect_all
            };

            Integer[] toastResIds = new Integer[] {
                    R.string.toast_keep_newest,
                    R.string.toast_keep_oldest,
                    R.string.toast_select_all,
                    R.string.toast_deselect_all
            };
            // Adapter for the selection options.
            Context context = getContext();
            OptionAdapter fileTypeAdapter = new OptionAdapter(context, typeResIds);
            String title = getString(R.string.selection);
            ListView listView = new ListView(getContext());
            listView.setDividerHeight(0);
            listView.setAdapter(fileTypeAdapter);
            // 10 dp converted to pixels, used as the list's bottom margin.
            int paddingBottom = DisplayUtils.dpToPx(context, 10f);
            // Set the bottom margin
            ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, paddingBottom);
            listView.setLayoutParams(param);
            // Select Option item Listener
            listView.setOnItemClickListener(new FileTypeItemListener(this, toastResIds));
            // Create view of dialog
            Builder builder = new Builder(getContext());
            builder.title = title;
            builder.customView = listView;
            return builder.create();  // create item choose dialog.
        }

        public class OptionAdapter extends ArrayAdapter<Integer> {
            public OptionAdapter(@NonNull Context context, Integer[] typeResIds) {
                // Passes -1 as the resource id, so the base class gets no row layout; getView
                // inflates its own.
                super(context, -1, typeResIds);
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Rows are recycled: a reused convertView already carries its ViewHolder as a tag,
                // so findViewById runs only for new rows.
                ViewHolder vh;
                if (convertView != null) {
                    vh = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_file_type_dialog, parent, false);
                    vh = new ViewHolder();
                    vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                    convertView.setTag(vh);
                }
                // Each item is a string resource id, turned into text for the row.
                int resId = getItem(position);
                vh.titleView.setText(getString(resId));
                return convertView;
            }

            public class ViewHolder {
                public TextView titleView;
            }
        }
    }
}
