/*
 * Configures Glide for the app. Manifest module parsing is off, and three model loaders go ahead
 * of Glide's defaults so ImageSourceModel, StreamImageModel and FileImageLoader.Model requests
 * turn into InputStreams. GlideCacheClearTask clears the disk cache in its background step and the
 * memory cache in its result step, since Glide requires each on that kind of thread.
 */
package com.alsato.boost.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.Util;

import java.io.InputStream;

import shared.app.boost.common.glide.FileImageLoader;
import shared.app.boost.common.glide.ImageSourceModel;
import shared.app.boost.common.glide.ImageSourceModelLoader;
import shared.app.boost.common.glide.stream.StreamImageModel;
import shared.app.boost.common.glide.stream.StreamImageModelLoaderFactory;
import com.welvelix.common.Logger;
import app.task.BaseTask;

@GlideModule
public final class AlsaToGlideModule extends AppGlideModule {
    public static final Logger LOGGER = new Logger("AlsaToGlideModule");

    public static class GlideCacheClearTask extends BaseTask<Void, Void, Void> {
        @SuppressLint("StaticFieldLeak")
        public Context context;

        public GlideCacheClearTask(Context context) {
            // Keeps the application context so the task holds no reference to an activity.
            this.context = context.getApplicationContext();
        }

        public Void runInBackground(Void... voids) {
            Glide glide = Glide.get(this.context);
            // Throws before clearDiskCache if this ever runs on the main thread.
            if (!Util.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.clearDiskCache();
            AlsaToGlideModule.LOGGER.debug("Clear glide disk cache");
            return null;
        }

        public void onResult(Void result) {
            Glide glide = Glide.get(this.context);
            // Throws if the result is delivered off the main thread, where clearMemory must run.
            Util.assertMainThread();
            glide.clearMemory();
            AlsaToGlideModule.LOGGER.debug("Clear glide memory cache");
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend makes these loaders tried before any already registered for the same model and
        // InputStream pair.
        registry.prepend(ImageSourceModel.class, InputStream.class, new ImageSourceModelLoader.Factory());
        registry.prepend(StreamImageModel.class, InputStream.class, new StreamImageModelLoaderFactory());
        registry.prepend(FileImageLoader.Model.class, InputStream.class, new FileImageLoader.Factory());
    }
}
