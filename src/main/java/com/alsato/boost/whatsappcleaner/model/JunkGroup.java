package com.alsato.boost.whatsappcleaner.model;

import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.cleaner.core.whatsapp.model.JunkFile;

/**
 * WhatsApp files of one type sent or received on the same day, under the day as title, with the ones
 * the user ticked.
 */
public class JunkGroup extends CheckedExpandableGroup {
    public final Set<JunkFile> selectedFiles = new HashSet<>();
    /**
     * The list and photo screens read the ticked files under these names too.
     */
    public final Set<JunkFile> selectedItems = selectedFiles;
    public final Set<JunkFile> selectedJunkFiles = selectedFiles;
    /**
     * The files of the day (the group's items).
     */
    public final List<JunkFile> junkFiles;

    public JunkGroup(String title, List<JunkFile> files) {
        super(title, files);
        junkFiles = files;
    }

    @Override
    public void setChildChecked(int childIndex, boolean checked) {
        JunkFile file = (JunkFile) items.get(childIndex);
        if (checked) {
            selectedFiles.add(file);
        } else {
            selectedFiles.remove(file);
        }
    }

    @Override
    public boolean isChildChecked(int childIndex) {
        return selectedFiles.contains(items.get(childIndex));
    }
}
