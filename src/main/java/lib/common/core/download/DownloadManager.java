package lib.common.core.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.welvelix.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file at a time on its own thread and reports progress and the end on the main thread.
 * A task with a checksum (MD5, hex) fails when the downloaded file does not match it.
 */
public class DownloadManager {
    public static final Logger logger = new Logger("DownloadManager");

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_FILE = 3;
    public static final int ERROR_CHECKSUM = 4;

    public DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile DownloadTask currentTask;
    private volatile boolean cancelled;

    public interface DownloadListener {
        void onDownloadComplete(DownloadTask task);

        void onDownloadFailed(DownloadTask task, int errorCode);

        void onProgressUpdate(DownloadTask task, long totalBytes, long downloadedBytes, long speed);

        void onDownloadCancelled(DownloadTask task);
    }

    public static class DownloadTask {
        public final int id;
        public final String url;
        public final String filePath;
        public final String referrer;
        public final String checksum;

        public DownloadTask(int id, String url, String filePath, String referrer, String checksum) {
            this.id = id;
            this.url = url;
            this.filePath = filePath;
            this.referrer = referrer;
            this.checksum = checksum;
        }
    }

    public boolean isDownloading() {
        return currentTask != null;
    }

    public void cancel() {
        cancelled = true;
    }

    public void startDownload(final DownloadTask task) {
        currentTask = task;
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }).start();
    }

    private void download(final DownloadTask task) {
        Request.Builder builder = new Request.Builder().url(task.url);
        if (task.referrer != null) {
            builder.header("Referer", task.referrer);
        }
        File file = new File(task.filePath);
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                finish(task, ERROR_HTTP);
                return;
            }
            long total = body.contentLength();
            long downloaded = 0;
            long start = SystemClock.elapsedRealtime();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) >= 0) {
                    if (cancelled) {
                        finish(task, -1);
                        return;
                    }
                    out.write(buffer, 0, count);
                    downloaded += count;
                    long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                    postProgress(task, total, downloaded, downloaded * 1000 / elapsed);
                }
            } catch (IOException e) {
                logger.error("Failed to write " + file, e);
                finish(task, ERROR_FILE);
                return;
            }
        } catch (IOException e) {
            logger.error("Failed to download " + task.url, e);
            finish(task, ERROR_NETWORK);
            return;
        }
        if (task.checksum != null && !task.checksum.equalsIgnoreCase(md5(file))) {
            finish(task, ERROR_CHECKSUM);
            return;
        }
        finish(task, 0);
    }

    private void postProgress(final DownloadTask task, final long total, final long downloaded, final long speed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgressUpdate(task, total, downloaded, speed);
                }
            }
        });
    }

    /**
     * Ends the task: 0 is success, a negative code cancellation, else the error.
     */
    private void finish(final DownloadTask task, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentTask == task) {
                    currentTask = null;
                }
                if (listener == null) {
                    return;
                }
                if (code == 0) {
                    listener.onDownloadComplete(task);
                } else if (code < 0) {
                    listener.onDownloadCancelled(task);
                } else {
                    listener.onDownloadFailed(task, code);
                }
            }
        });
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) >= 0) {
                digest.update(buffer, 0, count);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            logger.error("Failed to hash " + file, e);
            return null;
        }
    }
}
