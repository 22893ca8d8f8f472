package com.alsato.boost.mireria.model.junkItem;

/**
 * Files that ad SDKs leave on the shared storage.
 */
public class AdJunkItem extends JunkItem {
    public AdJunkItem() {
        super(1);
    }
}
