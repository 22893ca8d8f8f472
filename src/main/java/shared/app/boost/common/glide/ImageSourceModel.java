package shared.app.boost.common.glide;

/**
 * An installed app whose icon Glide loads: a model class that implements this can be passed to
 * {@code ImageLoader.with(context).load(model)}.
 */
public interface ImageSourceModel {
    String getPackageName();
}
