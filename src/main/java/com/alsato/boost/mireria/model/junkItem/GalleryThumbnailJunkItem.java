package com.alsato.boost.mireria.model.junkItem;

/**
 * Thumbnails the gallery keeps of the photos; they are made again when needed.
 */
public class GalleryThumbnailJunkItem extends JunkItem {
    public GalleryThumbnailJunkItem() {
        super(5);
    }
}
