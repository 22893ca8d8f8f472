package com.alsato.boost.whatsappcleaner.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.alsato.boost.whatsappcleaner.model.RecycledFileGroup;
import com.alsato.boost.whatsappcleaner.ui.adapter.FileRecycleBinAdapter;
import com.alsato.boost.whatsappcleaner.ui.presenter.FileRecycleBinPresenter;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.whatsapp.ui.contract.FileRecycleBinPresenterContract;
import app.cleaner.core.whatsapp.ui.contract.FileRecycleBinView;

/**
 * The WhatsApp cleaner's recycle bin: files grouped by the days left before they are purged, to restore or delete.
 */
@BindPresenter(FileRecycleBinPresenter.class)
public class FileRecycleBinActivity extends FCBaseActivity<FileRecycleBinPresenterContract> implements FileRecycleBinView {
    public ThinkRecyclerView recyclerView;
    public FileRecycleBinAdapter adapter;
    public Button restoreButton;
    public Button deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_recycle_bin);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.recycle_bin));
        configure.setLeftButton(v -> finish());
        configure.build();

        recyclerView = findViewById(R.id.rv_recycled_files);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setEmptyView(findViewById(R.id.v_empty_view));
        restoreButton = findViewById(R.id.btn_restore);
        deleteButton = findViewById(R.id.btn_delete);
        restoreButton.setOnClickListener(v -> getPresenter().restoreFiles(adapter.getSelectedRecycledFiles()));
        deleteButton.setOnClickListener(v -> getPresenter().deleteFiles(adapter.getSelectedRecycledFiles()));
        refreshButtons();
        getPresenter().loadRecycledFiles();
    }

    @Override
    public void showRecycledFiles(List<RecycledFileGroup> groups) {
        adapter = new FileRecycleBinAdapter(groups);
        adapter.setFileRecycleBinAdapterListener(new AdapterListener(this));
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isGroup(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.expandAll();
        refreshButtons();
    }

    public void refreshButtons() {
        boolean selected = adapter != null && !adapter.getSelectedRecycledFiles().isEmpty();
        restoreButton.setEnabled(selected);
        deleteButton.setEnabled(selected);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Hands the list's clicks to this screen.
     */
    public static final class AdapterListener implements FileRecycleBinAdapter.FileRecycleBinListener {
        public final FileRecycleBinActivity activity;

        public AdapterListener(FileRecycleBinActivity activity) {
            this.activity = activity;
        }
    }
}
