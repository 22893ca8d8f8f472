package shared.app.boost.common.glide.stream;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets Glide load a {@link StreamImageModel} from the stream it opens.
 */
public class StreamImageModelLoaderFactory<T extends StreamImageModel> implements ModelLoaderFactory<T, InputStream> {

    @NonNull
    @Override
    public ModelLoader<T, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ModelLoader<T, InputStream>() {
            @Override
            public LoadData<InputStream> buildLoadData(@NonNull T model, int width, int height, @NonNull Options options) {
                return new LoadData<>(new ObjectKey(model.getCacheKey()), new StreamFetcher(model));
            }

            @Override
            public boolean handles(@NonNull T model) {
                return true;
            }
        };
    }

    @Override
    public void teardown() {
    }

    private static class StreamFetcher implements DataFetcher<InputStream> {
        private final StreamImageModel mModel;
        private InputStream mStream;

        StreamFetcher(StreamImageModel model) {
            mModel = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                mStream = mModel.openStream();
                callback.onDataReady(mStream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (mStream != null) {
                try {
                    mStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
