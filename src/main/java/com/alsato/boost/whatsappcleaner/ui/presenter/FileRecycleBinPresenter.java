package com.alsato.boost.whatsappcleaner.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alsato.boost.whatsappcleaner.business.FileRecycleBinController;
import com.alsato.boost.whatsappcleaner.model.RecycledFile;
import com.alsato.boost.whatsappcleaner.model.RecycledFileGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.core.whatsapp.ui.contract.FileRecycleBinPresenterContract;
import app.cleaner.core.whatsapp.ui.contract.FileRecycleBinView;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

/**
 * Lists the WhatsApp cleaner's recycle bin by days left, and restores or purges the chosen files.
 */
public class FileRecycleBinPresenter extends BasePresenter<FileRecycleBinView> implements FileRecycleBinPresenterContract {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public FileRecycleBinController recycleBin;

    @Override
    public void onTakeView(FileRecycleBinView view) {
        recycleBin = FileRecycleBinController.getInstance(view.getContext());
    }

    @Override
    public void loadRecycledFiles() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                Map<Integer, List<RecycledFile>> byDaysLeft = new TreeMap<>();
                for (RecycledFile file : recycleBin.getRecycledFiles()) {
                    int daysLeft = FileRecycleBinController.getDaysLeft(file, now);
                    List<RecycledFile> files = byDaysLeft.get(daysLeft);
                    if (files == null) {
                        files = new ArrayList<>();
                        byDaysLeft.put(daysLeft, files);
                    }
                    files.add(file);
                }
                final List<RecycledFileGroup> groups = new ArrayList<>();
                for (Map.Entry<Integer, List<RecycledFile>> entry : byDaysLeft.entrySet()) {
                    groups.add(new RecycledFileGroup(entry.getKey(), entry.getValue()));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileRecycleBinView view = getView();
                        if (view != null) {
                            view.showRecycledFiles(groups);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void restoreFiles(Collection<RecycledFile> files) {
        final List<RecycledFile> chosen = new ArrayList<>(files);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (RecycledFile file : chosen) {
                    recycleBin.restore(file);
                }
            }
        });
        loadRecycledFiles();
    }

    @Override
    public void deleteFiles(Collection<RecycledFile> files) {
        final List<RecycledFile> chosen = new ArrayList<>(files);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (RecycledFile file : chosen) {
                    recycleBin.purge(file);
                }
            }
        });
        loadRecycledFiles();
    }
}
