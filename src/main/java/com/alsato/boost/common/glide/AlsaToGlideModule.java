package com.alsato.boost.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import app.request.c;

import java.io.InputStream;

import shared.app.boost.common.glide.FileImageLoader;
import shared.app.boost.common.glide.ImageSourceModel;
import shared.app.boost.common.glide.ImageSourceModelLoader;
import shared.app.boost.common.glide.stream.StreamImageModel;
import shared.app.boost.common.glide.stream.StreamImageModelLoaderFactory;
import com.welvelix.common.Logger;
import app.task.BaseTask;

public final class AlsaToGlideModule extends f.e.a.o.a {
    public static final Logger LOGGER = new Logger("AlsaToGlideModule");

    public static class GlideCacheClearTask extends BaseTask<Void, Void, Void> {
        @SuppressLint("StaticFieldLeak")
        public Context context;

        public GlideCacheClearTask(Context context) {
            this.context = context.getApplicationContext();
        }

        public Void runInBackground(Void... voids) {
            c glide = c.b(this.context);
            if (!f.e.a.s.j_2.g()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.b_3.f_4.a().clear();
            AlsaToGlideModule.LOGGER.debug("Clear glide disk cache");
            return null;
        }

        public void onResult(Void result) {
            c glide = c.b(this.context);
            f.e.a.s.j_2.a();
            ((f.e.a.s.g_2) glide.d).e(0L);
            glide.c.b();
            glide.g.b();
            AlsaToGlideModule.LOGGER.debug("Clear glide memory cache");
        }
    }

    public boolean c() {
        return false;
    }

    public void b(@NonNull Context context, @NonNull c glide, f.e.a.g_2 registry) {
        registry.c(ImageSourceModel.class, InputStream.class, new ImageSourceModelLoader.Factory());
        registry.c(StreamImageModel.class, InputStream.class, new StreamImageModelLoaderFactory());
        registry.c(FileImageLoader.Model.class, InputStream.class, new FileImageLoader.Factory());
    }
}
