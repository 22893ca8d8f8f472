package core.cleaner.main.emptyfolder.model;

import java.io.File;

/**
 * A folder that holds no file, not even in its subfolders.
 */
public class EmptyFolder {
    public final File folder;

    public EmptyFolder(File folder) {
        this.folder = folder;
    }

    public String getPath() {
        return folder.getAbsolutePath();
    }
}
