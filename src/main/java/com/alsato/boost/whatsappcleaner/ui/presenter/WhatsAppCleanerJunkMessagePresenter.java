package com.alsato.boost.whatsappcleaner.ui.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;

import com.alsato.boost.whatsappcleaner.business.FileRecycleBinController;
import com.alsato.boost.whatsappcleaner.model.JunkGroup;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.core.whatsapp.model.JunkFile;
import app.cleaner.core.whatsapp.ui.contract.JunkMessagePresenter;
import app.cleaner.core.whatsapp.ui.contract.JunkMessageView;

/**
 * Groups the WhatsApp files of one type by the day they were saved, newest first, and moves the chosen
 * ones into the file recycle bin.
 */
public class WhatsAppCleanerJunkMessagePresenter extends BasePresenter<JunkMessageView> implements JunkMessagePresenter {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<JunkFile> junkFiles = new ArrayList<>();

    @Override
    public void loadJunkGroups(List<JunkFile> files) {
        JunkMessageView view = getView();
        if (view == null) {
            return;
        }
        view.showGroupMessagesStart("load");
        junkFiles.clear();
        junkFiles.addAll(files);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<JunkGroup> groups = groupByDay(junkFiles);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        JunkMessageView view = getView();
                        if (view != null) {
                            view.showGroupMessages(groups);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void cleanJunkFiles(final Collection<JunkFile> selectedFiles) {
        JunkMessageView view = getView();
        if (view == null) {
            return;
        }
        final FileRecycleBinController recycleBin = FileRecycleBinController.getInstance(view.getContext());
        final List<JunkFile> toClean = new ArrayList<>(selectedFiles);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (JunkFile file : toClean) {
                    if (recycleBin.recycle(file)) {
                        junkFiles.remove(file);
                    }
                }
                final List<JunkGroup> groups = groupByDay(junkFiles);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        JunkMessageView view = getView();
                        if (view != null) {
                            view.showCleanComplete(groups);
                        }
                    }
                });
            }
        });
    }

    /**
     * One group per day, the newest day first, each titled with its date.
     */
    public static List<JunkGroup> groupByDay(List<JunkFile> files) {
        List<JunkFile> sorted = new ArrayList<>(files);
        Collections.sort(sorted);
        List<JunkGroup> groups = new ArrayList<>();
        String currentDay = null;
        List<JunkFile> dayFiles = null;
        for (JunkFile file : sorted) {
            String day = DateFormat.format("yyyy-MM-dd", file.lastModified).toString();
            if (!day.equals(currentDay)) {
                if (dayFiles != null) {
                    groups.add(new JunkGroup(currentDay, dayFiles));
                }
                currentDay = day;
                dayFiles = new ArrayList<>();
            }
            dayFiles.add(file);
        }
        if (dayFiles != null) {
            groups.add(new JunkGroup(currentDay, dayFiles));
        }
        return groups;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
    }
}
