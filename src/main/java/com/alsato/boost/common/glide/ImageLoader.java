package com.alsato.boost.common.glide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Collection;

/**
 * The entry to Glide for the app's images and app icons.
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager withActivity(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager withContext(Context context) {
        return Glide.with(context);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
