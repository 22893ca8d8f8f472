package shared.app.boost.common.glide;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import app.file.util.AppUtils;
import app.main.core.lib.tools.app.holder.AppHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads an app's launcher icon, from the package manager, as a PNG stream.
 */
public class ImageSourceModelLoader implements ModelLoader<ImageSourceModel, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImageSourceModel model, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey("app_icon:" + model.getPackageName()), new IconFetcher(model.getPackageName()));
    }

    @Override
    public boolean handles(@NonNull ImageSourceModel model) {
        return model.getPackageName() != null;
    }

    public static class Factory implements ModelLoaderFactory<ImageSourceModel, InputStream> {
        @NonNull
        @Override
        public ModelLoader<ImageSourceModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ImageSourceModelLoader();
        }

        @Override
        public void teardown() {
        }
    }

    private static class IconFetcher implements DataFetcher<InputStream> {
        private final String mPackageName;

        IconFetcher(String packageName) {
            mPackageName = packageName;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                Drawable icon = AppHolder.context.getPackageManager().getApplicationIcon(mPackageName);
                callback.onDataReady(new ByteArrayInputStream(toPng(icon)));
            } catch (PackageManager.NameNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        private static byte[] toPng(Drawable drawable) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            AppUtils.toBitmap(drawable).compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }

        @Override
        public void cleanup() {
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
