package com.alsato.boost.mireria.model.junkItem;

/**
 * An installer file (.apk) on the shared storage.
 */
public class ApkJunkItem extends JunkItem {
    public final String path;
    public String packageName;
    public long versionCode;
    /**
     * The app of the file is installed at the same or a newer version.
     */
    public boolean obsolete = false;

    public ApkJunkItem(String path) {
        super(2);
        this.path = path;
        paths.add(path);
    }
}
