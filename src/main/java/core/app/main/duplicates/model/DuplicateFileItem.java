package core.app.main.duplicates.model;

import com.alsato.boost.bigfiles.model.FileInfo;

/**
 * A file with the same content as the other files of its group.
 */
public class DuplicateFileItem {
    public final FileInfo file;
    public final int groupId;

    public DuplicateFileItem(FileInfo file, int groupId) {
        this.file = file;
        this.groupId = groupId;
    }

    public FileInfo getFile() {
        return file;
    }
}
