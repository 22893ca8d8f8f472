package app.cleaner.core.whatsapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * What a scan of the WhatsApp media folders found: one item per junk type and the size of all of them.
 */
public class JunkScanResult {
    public long totalSize;
    public List<JunkItem> junkItems = new ArrayList<>();
}
