/*
 * Card view that hosts a native ad on a task result screen. The constructor inflates the layout
 * and hides both the card and its remove-ads button, so nothing shows until AdLoadedCallback
 * reveals them. load() stamps the start time and requests the ad, and release() destroys the
 * returned handle.
 */
package f.k.a.l.z.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import app.ads.core.AdManager;
import com.welvelix.common.Logger2;
import f.k.a.l.z.model.AdsCardData;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class TaskResultAdsCardView extends BaseTaskResultCardView<AdsCardData> {
    public static final Logger2 log = Logger2.create(TaskResultAdsCardView.class);
    public ViewGroup adContainer;
    public final Context context;
    public AdManager.AdLoadHandle adHolder;
    public View removeAdsView;
    /**
     * Monotonic start time of the last load(), used by the callback to compute the show delay.
     */
    public long loadTime;

    public TaskResultAdsCardView(Context context) {
        super(context, null, 0);
        this.context = context;
        View view = View.inflate(context, R.layout.view_task_result_ads_card_view, null);
        adContainer = view.findViewById(R.id.v_ad_container);
        removeAdsView = view.findViewById(R.id.remove_ads_view);

        removeAdsView.setOnClickListener(new RemoveAdsClickListener(this));
        removeAdsView.setVisibility(View.GONE);

        setVisibility(View.GONE);

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void release() {
        // The handle is null if load() was never called.
        if (adHolder != null) {
            adHolder.destroy();
        }
    }

    @Override
    public void load() {
        // This is stamped before the request so the callback never reads a stale start time.
        loadTime = SystemClock.elapsedRealtime();
        adHolder = AdManager.getInstance().loadNativeAd(new AdLoadedCallback(this));
    }


}
