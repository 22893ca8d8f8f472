package com.cleaner.app.common.model;

import com.bumptech.glide.load.Key;

/**
 * An image key made from an app's package name (its icon is loaded by that key).
 */
public interface DataKey extends Key {
    String getPackageName();
}
