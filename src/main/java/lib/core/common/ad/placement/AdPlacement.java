package lib.core.common.ad.placement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.alsato.boost.common.glide.ImageLoader;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.provider.data.NativeAdData;

/**
 * Where a presenter's ad goes on screen: the app layout a native ad's data is rendered in, and the
 * container the final ad view is put into.
 */
public class AdPlacement {
    public AdRequestInfo adProviderInfo;

    @LayoutRes
    public final int layoutResId;
    public NativeAdViews nativeAdViews;

    public AdPlacement(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void inflateView(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        nativeAdViews = new NativeAdViews(root);
    }

    public void bindData(Context context, NativeAdData nativeAdData) {
        NativeAdViews views = nativeAdViews;
        setText(views.titleView, nativeAdData.title);
        setText(views.descriptionView, nativeAdData.description);
        setText(views.callToActionView, nativeAdData.callToActionText);
        if (views.iconView != null && !TextUtils.isEmpty(nativeAdData.iconImageUrl)) {
            ImageLoader.with(context).load(nativeAdData.iconImageUrl).into(views.iconView);
        }
        if (views.coverView != null && !TextUtils.isEmpty(nativeAdData.coverImageUrl)) {
            ImageLoader.with(context).load(nativeAdData.coverImageUrl).into(views.coverView);
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public NativeAdViews getNativeAdViews() {
        return nativeAdViews;
    }

    public void showAdView(Context context, View adView, ViewGroup container) {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The views of the native ad layout.
     */
    public static class NativeAdViews {
        public final View root;
        public final ImageView iconView;
        public final ImageView coverView;
        public final TextView titleView;
        public final TextView descriptionView;
        public final TextView callToActionView;

        public NativeAdViews(View root) {
            this.root = root;
            iconView = root.findViewById(R.id.iv_ad_icon);
            coverView = root.findViewById(R.id.iv_ad_cover);
            titleView = root.findViewById(R.id.tv_ad_title);
            descriptionView = root.findViewById(R.id.tv_ad_description);
            callToActionView = root.findViewById(R.id.btn_ad_cta);
        }
    }
}
