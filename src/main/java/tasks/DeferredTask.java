package tasks;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.wifisecurity.ui.activity.WifiSecurityMainActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

import model.WifiCheckResult;

/**
 * Runnables of the Wi-Fi security screen told apart by {@code which}: 16 turns to the result once the
 * checks are done, the all-clear when nothing failed, else the risks with what to do about them.
 */
public class DeferredTask implements Runnable {
    public static final int[] RISK_MESSAGES = {
            R.string.text_wifi_risk_net_access, R.string.text_wifi_risk_auth,
            R.string.text_wifi_risk_ssl_strip, R.string.text_wifi_risk_ssl_split};

    public final int which;
    public final WifiSecurityMainActivity activity;
    public final List<WifiCheckResult> risks;

    public DeferredTask(int which, WifiSecurityMainActivity activity, List<WifiCheckResult> risks) {
        this.which = which;
        this.activity = activity;
        this.risks = risks;
    }

    @Override
    public void run() {
        if (which != 16) {
            return;
        }
        activity.scanAnimation.cancelAnimation();
        activity.contentFlipper.setDisplayedChild(1);
        if (risks.isEmpty()) {
            activity.riskResultView.setVisibility(View.GONE);
            activity.safeLayout.setVisibility(View.VISIBLE);
            activity.okIcon.setVisibility(View.VISIBLE);
            activity.showNoThreatsResult();
            return;
        }
        activity.safeLayout.setVisibility(View.GONE);
        activity.riskResultView.setVisibility(View.VISIBLE);
        RecyclerView riskList = activity.findViewById(R.id.rv_risks);
        riskList.setLayoutManager(new LinearLayoutManager(activity));
        riskList.setAdapter(new RecyclerView.Adapter<WifiSecurityMainActivity.RiskMessageViewHolder>() {
            @NonNull
            @Override
            public WifiSecurityMainActivity.RiskMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new WifiSecurityMainActivity.RiskMessageViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull WifiSecurityMainActivity.RiskMessageViewHolder holder, int position) {
                holder.messageText.setText(RISK_MESSAGES[risks.get(position).type]);
            }

            @Override
            public int getItemCount() {
                return risks.size();
            }
        });
    }
}
