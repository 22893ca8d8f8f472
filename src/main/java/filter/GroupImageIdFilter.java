package filter;

import kotlin.jvm.functions.Function1;
import screenshotmodel.RecycledScreenshot;

import java.util.Set;

/**
 * Keeps the items of a recycled group whose path is not among the given ones.
 */
public class GroupImageIdFilter implements Function1<Object, Boolean> {
    public final Set<String> paths;
    public final int which;

    public GroupImageIdFilter(Set<String> paths, int which) {
        this.paths = paths;
        this.which = which;
    }

    @Override
    public Boolean invoke(Object item) {
        return !paths.contains(((RecycledScreenshot) item).path);
    }
}
