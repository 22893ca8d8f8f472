package com.alsato.boost.mireria.ui.presenter;

import android.content.Context;
import android.os.Environment;

import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.task.BaseTask;
import shared.boost.app.junk.scan.JunkFinder;
import shared.boost.app.junk.ui.contract.JunkCleanDeveloperView;
import shared.boost.app.junk.ui.contract.JunkDeveloperPresenter;

/**
 * Developer tools of the junk clean: make sample junk, remove empty folders.
 */
public class MireRiaDeveloperPresenter extends BasePresenter<JunkCleanDeveloperView> implements JunkDeveloperPresenter {
    public static final Logger2 LOG = Logger2.create(MireRiaDeveloperPresenter.class);

    @Override
    public void createJunks() {
        JunkCleanDeveloperView view = getView();
        if (view == null) {
            return;
        }
        TaskExecutor.execute(new CreateJunksTask(this, view.getContext()));
    }

    @Override
    public void cleanEmptyFolders() {
        JunkCleanDeveloperView view = getView();
        if (view == null) {
            return;
        }
        view.showCleaningEmptyFoldersProgress("cleaning_empty_folders");
        TaskExecutor.execute(new CleanEmptyFoldersTask(this));
    }

    public static void createJunkFiles(File root) throws IOException {
        writeFile(new File(root, Environment.DIRECTORY_DOWNLOADS + "/sample.apk"), 64 * 1024);
        writeFile(new File(root, JunkFinder.AD_FOLDERS[0] + "/ad_video.dat"), 32 * 1024);
        writeFile(new File(root, Environment.DIRECTORY_DCIM + "/.thumbnails/thumb.jpg"), 16 * 1024);
        writeFile(new File(root, JunkFinder.APP_DATA_FOLDERS[0] + "/com.removed.sample/files/data.bin"), 16 * 1024);
    }

    private static void writeFile(File file, int size) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Fail to make folder " + parent);
        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(new byte[size]);
        }
    }

    /**
     * @return the number of empty folders deleted under {@code folder}
     */
    public static int deleteEmptyFolders(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (!file.isDirectory()) {
                continue;
            }
            count += deleteEmptyFolders(file);
            String[] children = file.list();
            if (children != null && children.length == 0 && file.delete()) {
                count++;
            }
        }
        return count;
    }

    public static class CreateJunksTask extends BaseTask<Void, Void, Boolean> {
        public final MireRiaDeveloperPresenter presenter;
        public final Context context;

        public CreateJunksTask(MireRiaDeveloperPresenter presenter, Context context) {
            this.presenter = presenter;
            this.context = context.getApplicationContext();
        }

        @Override
        public Boolean runInBackground(Void... params) {
            try {
                createJunkFiles(Environment.getExternalStorageDirectory());
                return true;
            } catch (IOException e) {
                LOG.error("Fail to create junks", e);
                return false;
            }
        }

        @Override
        public void onResult(Boolean success) {
            JunkCleanDeveloperView view = presenter.getView();
            if (view != null) {
                view.onCreateJunksComplete();
            }
        }
    }

    public static class CleanEmptyFoldersTask extends BaseTask<Void, Void, Integer> {
        public final MireRiaDeveloperPresenter presenter;

        public CleanEmptyFoldersTask(MireRiaDeveloperPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public Integer runInBackground(Void... params) {
            return deleteEmptyFolders(Environment.getExternalStorageDirectory());
        }

        @Override
        public void onResult(Integer deleteCount) {
            JunkCleanDeveloperView view = presenter.getView();
            if (view != null) {
                view.onEmptyFoldersCleaned(deleteCount);
            }
        }
    }
}
