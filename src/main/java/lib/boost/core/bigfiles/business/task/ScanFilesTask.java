package lib.boost.core.bigfiles.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.alsato.boost.bigfiles.model.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shared.feature.core.file.util.FileTypeHelper;

/**
 * Walks the shared storage for files at least as large as the chosen size filter and of the chosen
 * type filter; the result is sorted from the largest down.
 */
public class ScanFilesTask extends AsyncTask<Void, Object, List<FileInfo>> {

    public interface Listener {
        void onScanningProgressUpdate(int currentScannedFileCount, long currentFoundFileSize);

        void onScannedFileFound(FileInfo fileInfo);

        void onScanComplete(List<FileInfo> fileInfos);
    }

    /** Smallest size of each size filter: 10 MB, 50 MB, 100 MB, 500 MB, 1 GB. */
    public static final long[] MIN_SIZES = {10L << 20, 50L << 20, 100L << 20, 500L << 20, 1L << 30};

    public final Context context;
    public final int fileTypes;
    public final int fileSize;
    public Listener listener;
    public int scannedCount;
    public long foundSize;

    public ScanFilesTask(Context context, int fileTypes, int fileSize) {
        this.context = context.getApplicationContext();
        this.fileTypes = fileTypes;
        this.fileSize = fileSize;
    }

    public static long getMinSize(int fileSize) {
        return MIN_SIZES[Math.max(0, Math.min(fileSize, MIN_SIZES.length - 1))];
    }

    /** Whether a file of this MIME type belongs to the type filter (0 all, 1 images, 2 videos,
     * 3 audio, 4 documents, 5 archives, 6 APKs, 7 other files). */
    public static boolean matchesType(int fileTypes, String mimeType) {
        int type = FileTypeHelper.getFileType(mimeType);
        switch (fileTypes) {
            case 0:
                return true;
            case 1:
                return type == FileTypeHelper.TYPE_IMAGE;
            case 2:
                return type == FileTypeHelper.TYPE_VIDEO;
            case 3:
                return type == FileTypeHelper.TYPE_AUDIO;
            case 4:
                return type == FileTypeHelper.TYPE_PDF || type == FileTypeHelper.TYPE_PRESENTATION
                        || type == FileTypeHelper.TYPE_TEXT || type == FileTypeHelper.TYPE_WORD
                        || type == FileTypeHelper.TYPE_SPREADSHEET;
            case 5:
                return type == FileTypeHelper.TYPE_ARCHIVE;
            case 6:
                return type == FileTypeHelper.TYPE_APK;
            default:
                return type == FileTypeHelper.TYPE_OTHER;
        }
    }

    @Override
    public List<FileInfo> doInBackground(Void... voids) {
        List<FileInfo> found = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), getMinSize(fileSize), found);
        Collections.sort(found);
        return found;
    }

    private void scan(File dir, long minSize, List<FileInfo> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (isCancelled()) {
                return;
            }
            if (child.isDirectory()) {
                scan(child, minSize, found);
                continue;
            }
            scannedCount++;
            long length = child.length();
            if (length >= minSize) {
                String mimeType = FileTypeHelper.getMimeType(child.getName());
                if (matchesType(fileTypes, mimeType)) {
                    FileInfo fileInfo = new FileInfo(child.getAbsolutePath(), child.getName(), length, child.lastModified(), mimeType);
                    fileInfo.type = FileTypeHelper.getFileType(mimeType);
                    found.add(fileInfo);
                    foundSize += length;
                    publishProgress(fileInfo);
                }
            }
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        if (listener != null) {
            listener.onScannedFileFound((FileInfo) values[0]);
            listener.onScanningProgressUpdate(scannedCount, foundSize);
        }
    }

    @Override
    public void onPostExecute(List<FileInfo> fileInfos) {
        if (listener != null) {
            listener.onScanComplete(fileInfos);
        }
    }
}
