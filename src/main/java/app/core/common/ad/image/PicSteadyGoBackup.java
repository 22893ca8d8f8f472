package app.core.common.ad.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alsato.boost.common.glide.ImageLoader;

/**
 * Loads the pictures of promoted apps into their views.
 */
public class PicSteadyGoBackup {
    public static volatile PicSteadyGoBackup instance;

    public static PicSteadyGoBackup getInstance() {
        if (instance == null) {
            synchronized (PicSteadyGoBackup.class) {
                if (instance == null) {
                    instance = new PicSteadyGoBackup();
                }
            }
        }
        return instance;
    }

    public void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        ImageLoader.with(imageView.getContext()).load(url).into(imageView);
    }
}
