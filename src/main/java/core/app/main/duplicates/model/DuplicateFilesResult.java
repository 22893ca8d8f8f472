package core.app.main.duplicates.model;

import java.util.List;

public class DuplicateFilesResult {
    public final List<DuplicateFileItem> fileList;

    public DuplicateFilesResult(List<DuplicateFileItem> fileList) {
        this.fileList = fileList;
    }
}
