package app.common.core.storage;

public enum StorageType {
    ExternalStorage, SdCard
}
