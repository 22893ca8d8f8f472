package shared.app.boost.common.glide;

import shared.app.boost.common.glide.stream.StreamImageModel;
import shared.app.boost.common.glide.stream.StreamImageModelLoaderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image file by its path, keyed by path and last change so an edited file reloads.
 */
public class FileImageLoader {

    public static class Model implements StreamImageModel {
        public final String path;

        public Model(String path) {
            this.path = path;
        }

        @Override
        public String getCacheKey() {
            return path + ":" + new File(path).lastModified();
        }

        @Override
        public InputStream openStream() throws IOException {
            return new FileInputStream(path);
        }
    }

    public static class Factory extends StreamImageModelLoaderFactory<Model> {
    }
}
