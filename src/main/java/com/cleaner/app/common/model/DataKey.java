package com.cleaner.app.common.model;

import com.bumptech.glide.load.Key;

import shared.app.boost.common.glide.ImageSourceModel;

/**
 * An app known by its package name: its icon is loaded by that key.
 */
public interface DataKey extends Key, ImageSourceModel {
    @Override
    String getPackageName();
}
