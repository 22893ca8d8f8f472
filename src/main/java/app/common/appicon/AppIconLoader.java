package app.common.appicon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.cleaner.app.common.model.DataKey;

/**
 * Glide loader of an app's icon from its package name ({@link DataKey}).
 */
public class AppIconLoader implements ModelLoader<DataKey, Drawable> {
    public final Context context;

    public AppIconLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<Drawable> buildLoadData(@NonNull DataKey model, int width, int height, @NonNull Options options) {
        return new LoadData<>(model, new IconFetcher(context, model.getPackageName()));
    }

    @Override
    public boolean handles(@NonNull DataKey model) {
        return model.getPackageName() != null;
    }

    public static class IconFetcher implements DataFetcher<Drawable> {
        public final Context context;
        public final String packageName;

        public IconFetcher(Context context, String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Drawable> callback) {
            try {
                callback.onDataReady(context.getPackageManager().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }

    public static class Factory implements ModelLoaderFactory<DataKey, Drawable> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<DataKey, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new AppIconLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
