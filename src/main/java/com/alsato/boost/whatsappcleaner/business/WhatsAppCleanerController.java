package com.alsato.boost.whatsappcleaner.business;

import android.content.Context;
import android.os.Environment;

import com.alsato.boost.whatsappcleaner.business.task.FileScanTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cleaner.core.whatsapp.model.JunkFile;
import app.cleaner.core.whatsapp.model.JunkItem;
import app.cleaner.core.whatsapp.model.JunkScanResult;

/**
 * Finds the WhatsApp media files by type: the media folders of the old location (WhatsApp/ on the storage)
 * and of the one WhatsApp uses from Android 11 on (Android/media/com.whatsapp/WhatsApp/).
 */
public class WhatsAppCleanerController {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_DOCUMENT = 5;
    public static final int TYPE_JUNK = 6;

    /**
     * Folders under the WhatsApp root of each type, in the order the main screen lists the types.
     */
    public static final String[][] TYPE_FOLDERS = {
            {"Media/WhatsApp Video"},
            {"Media/WhatsApp Images"},
            {"Media/WhatsApp Voice Notes"},
            {"Media/WhatsApp Audio"},
            {"Media/WhatsApp Documents"},
            {".Shared", ".trash", "Media/.Statuses"},
    };

    private static volatile WhatsAppCleanerController instance;

    public final Context context;

    private WhatsAppCleanerController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WhatsAppCleanerController getInstance(Context context) {
        if (instance == null) {
            synchronized (WhatsAppCleanerController.class) {
                if (instance == null) {
                    instance = new WhatsAppCleanerController(context);
                }
            }
        }
        return instance;
    }

    public List<File> getWhatsAppRoots() {
        File storage = Environment.getExternalStorageDirectory();
        List<File> roots = new ArrayList<>();
        roots.add(new File(storage, "WhatsApp"));
        roots.add(new File(storage, "Android/media/com.whatsapp/WhatsApp"));
        return roots;
    }

    public JunkScanResult scan() {
        JunkScanResult result = new JunkScanResult();
        for (int i = 0; i < TYPE_FOLDERS.length; i++) {
            JunkItem item = new JunkItem(i + 1);
            for (File root : getWhatsAppRoots()) {
                for (String folder : TYPE_FOLDERS[i]) {
                    for (File file : new FileScanTask(new File(root, folder)).listFiles()) {
                        JunkFile junkFile = new JunkFile(file, item.type);
                        item.junkFiles.add(junkFile);
                        item.size += junkFile.size;
                    }
                }
            }
            java.util.Collections.sort(item.junkFiles);
            result.totalSize += item.size;
            result.junkItems.add(item);
        }
        return result;
    }

    /**
     * Deletes the given files.
     *
     * @return the size of the files deleted
     */
    public long deleteFiles(List<JunkFile> files) {
        long deleted = 0;
        for (JunkFile file : files) {
            if (file.file.delete()) {
                deleted += file.size;
            }
        }
        return deleted;
    }
}
