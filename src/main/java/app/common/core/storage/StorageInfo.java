package app.common.core.storage;

/**
 * A storage volume that files can be kept on: the built-in external storage or an SD card.
 */
public class StorageInfo {
    public final StorageType type;
    public final String path;

    public StorageInfo(StorageType type, String path) {
        this.type = type;
        this.path = path;
    }
}
