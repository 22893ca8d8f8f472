package lib.app.core.junkclean.model;

import com.alsato.boost.mireria.model.junkItem.JunkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the junk scan found so far in one category.
 */
public class JunkCategoryInfo {
    public static final int STATE_WAITING = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_SCANNED = 2;

    public final int type;
    public volatile int state = STATE_WAITING;
    public final AtomicLong size = new AtomicLong(0);
    public final List<JunkItem> items = new ArrayList<>();
    /**
     * Sizes come from the system's storage figures, not from files.
     */
    public boolean estimated = false;

    public JunkCategoryInfo(int type) {
        this.type = type;
    }

    public synchronized void addItem(JunkItem item) {
        items.add(item);
        size.addAndGet(item.size.get());
    }

    public synchronized List<JunkItem> getItems() {
        return new ArrayList<>(items);
    }
}
