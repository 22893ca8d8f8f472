package com.alsato.boost.mireria.model.junkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One cleanable thing found by the junk scan: the files in {@link #paths} make up its {@link #size}.
 */
public class JunkItem {
    /**
     * Nothing of the item can be reached as files: only the system can clean it (app caches on Android 11+).
     */
    public static final int STATUS_EMPTY = 0;
    public static final int STATUS_FILES = 1;

    public final int category;
    public String title;
    public String subtitle;
    public final AtomicLong size = new AtomicLong(0);
    public int status = STATUS_FILES;
    public boolean locked = false;
    public final List<String> paths = new ArrayList<>();

    public JunkItem(int category) {
        this.category = category;
    }
}
