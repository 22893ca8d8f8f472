package com.welvelix.common.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {

    public static View inflate(ViewGroup parent, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, root, attachToRoot);
    }
}
