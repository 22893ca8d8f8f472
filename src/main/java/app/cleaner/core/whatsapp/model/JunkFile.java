package app.cleaner.core.whatsapp.model;

import com.alsato.boost.whatsappcleaner.model.FileInfo;

import java.io.File;

/**
 * A file found in a WhatsApp media folder, of one of the junk types.
 */
public class JunkFile extends FileInfo {
    public JunkFile(File file, int type) {
        super(file, type, file.getName(), file.getAbsolutePath(), file.length(), file.lastModified());
    }
}
