package internal.boost.core.common;

import android.content.Context;

import com.alsato.boost.common.glide.ImageLoader;
import com.bumptech.glide.RequestManager;

import java.util.Collection;

/**
 * Small helpers the call assistant screens use.
 */
public class AppUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static RequestManager glideWith(Context context) {
        return ImageLoader.with(context);
    }
}
