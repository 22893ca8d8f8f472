package shared.app.boost.common.glide.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image that its model can open as a stream (e.g. a thumbnail kept in a database or an archive).
 */
public interface StreamImageModel {
    String getCacheKey();

    InputStream openStream() throws IOException;
}
