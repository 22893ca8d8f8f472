package core.app.main.duplicates.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.welvelix.common.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import core.app.main.duplicates.model.DuplicateFileItem;
import shared.feature.core.file.util.FileTypeHelper;

/**
 * Finds the files of the shared storage whose content is identical: files of the same size are
 * compared by the digest of their content. Each group lists its newest file first; the groups of
 * larger files come first.
 */
public class FindDuplicatesTask extends AsyncTask<Void, Long, List<DuplicateFileItem>> {
    private static final Logger2 LOG = Logger2.forClass(FindDuplicatesTask.class);

    public interface Listener {
        void onScanningStart();

        void onFilesFound(int filesCount, long size);

        void onScanningFinished(List<DuplicateFileItem> duplicateFiles);
    }

    public final Context context;
    public Listener listener;

    public FindDuplicatesTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onScanningStart();
        }
    }

    @Override
    public List<DuplicateFileItem> doInBackground(Void... voids) {
        Map<Long, List<File>> filesBySize = new HashMap<>();
        collect(Environment.getExternalStorageDirectory(), filesBySize);

        List<Long> sizes = new ArrayList<>(filesBySize.keySet());
        Collections.sort(sizes, Collections.reverseOrder());
        List<DuplicateFileItem> duplicates = new ArrayList<>();
        int groupId = 0;
        long duplicateSize = 0;
        for (long size : sizes) {
            List<File> sameSize = filesBySize.get(size);
            if (sameSize.size() < 2) {
                continue;
            }
            Map<String, List<File>> filesByDigest = new LinkedHashMap<>();
            for (File file : sameSize) {
                if (isCancelled()) {
                    return duplicates;
                }
                String digest = digestOf(file);
                if (digest == null) {
                    continue;
                }
                List<File> group = filesByDigest.get(digest);
                if (group == null) {
                    group = new ArrayList<>();
                    filesByDigest.put(digest, group);
                }
                group.add(file);
            }
            for (List<File> group : filesByDigest.values()) {
                if (group.size() < 2) {
                    continue;
                }
                Collections.sort(group, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
                for (File file : group) {
                    String mimeType = FileTypeHelper.getMimeType(file.getName());
                    duplicates.add(new DuplicateFileItem(new FileInfo(file.getAbsolutePath(), file.getName(),
                            size, file.lastModified(), mimeType), groupId));
                }
                groupId++;
                duplicateSize += size * group.size();
                publishProgress((long) duplicates.size(), duplicateSize);
            }
        }
        return duplicates;
    }

    private void collect(File dir, Map<Long, List<File>> filesBySize) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (isCancelled()) {
                return;
            }
            if (child.isDirectory()) {
                collect(child, filesBySize);
            } else if (child.length() > 0) {
                List<File> sameSize = filesBySize.get(child.length());
                if (sameSize == null) {
                    sameSize = new ArrayList<>();
                    filesBySize.put(child.length(), sameSize);
                }
                sameSize.add(child);
            }
        }
    }

    private static String digestOf(File file) {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = input.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            LOG.w("Cannot read " + file, e);
            return null;
        }
    }

    @Override
    public void onProgressUpdate(Long... values) {
        if (listener != null) {
            listener.onFilesFound(values[0].intValue(), values[1]);
        }
    }

    @Override
    public void onPostExecute(List<DuplicateFileItem> duplicateFiles) {
        if (listener != null) {
            listener.onScanningFinished(duplicateFiles);
        }
    }
}
