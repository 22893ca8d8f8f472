package com.alsato.boost.mireria.model.junkItem;

/**
 * Folders that an app left behind on the shared storage after it was removed.
 */
public class ResidualFilesJunkItem extends JunkItem {
    public final String packageName;

    public ResidualFilesJunkItem(String packageName) {
        super(4);
        this.packageName = packageName;
    }
}
