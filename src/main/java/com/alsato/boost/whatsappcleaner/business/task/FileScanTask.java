package com.alsato.boost.whatsappcleaner.business.task;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files under a folder and its sub folders; hidden ".nomedia" markers are left out.
 */
public class FileScanTask {
    public final File folder;

    public FileScanTask(File folder) {
        this.folder = folder;
    }

    public List<File> listFiles() {
        List<File> files = new ArrayList<>();
        collect(folder, files);
        return files;
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (!".nomedia".equals(child.getName())) {
                files.add(child);
            }
        }
    }
}
