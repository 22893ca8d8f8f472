package com.alsato.boost.emptyfolder.model;

/**
 * The path of a cleaned empty folder, as the list of cleaned paths shows it.
 */
public class EmptyFolderPath {
    public final String path;

    public EmptyFolderPath(String path) {
        this.path = path;
    }
}
