package app.cleaner.core.whatsapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one junk type (1 video, 2 image, 3 voice, 4 audio, 5 documents, 6 junk files) and their total size.
 */
public class JunkItem {
    public final int type;
    public long size;
    public List<JunkFile> junkFiles = new ArrayList<>();

    public JunkItem(int type) {
        this.type = type;
    }
}
