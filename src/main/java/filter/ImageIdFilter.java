package filter;

import kotlin.jvm.functions.Function1;
import screenshotmodel.RecycledScreenshot;

import java.util.Set;

/**
 * Keeps the recycled screenshots whose path is not among the given ones.
 */
public class ImageIdFilter implements Function1<Object, Boolean> {
    public final Set<String> paths;
    public final int which;

    public ImageIdFilter(Set<String> paths, int which) {
        this.paths = paths;
        this.which = which;
    }

    @Override
    public Boolean invoke(Object image) {
        return !paths.contains(((RecycledScreenshot) image).path);
    }
}
