package trafficadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.networktraffic.ui.view.NetworkTrafficUsageBarView;
import com.welvelix.common.util.FileSizeFormatter;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import appicon.PackageIcon;
import trafficmodel.AppTraffic;

/**
 * The apps of the network traffic screen, biggest user first by the chosen sort:
 * {@link #SORT_WIFI}, {@link #SORT_MOBILE} or {@link #SORT_BOTH}; each row's bar is its share of the top app.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    public static final int SORT_WIFI = 0;
    public static final int SORT_MOBILE = 1;
    public static final int SORT_BOTH = 2;

    /**
     * The screen that hosts the list.
     */
    public interface Listener {
    }

    public final Activity activity;
    public Listener listener;
    public List<AppTraffic> apps = new ArrayList<>();
    public int sortType = SORT_WIFI;

    public AppsAdapter(Activity activity) {
        this.activity = activity;
    }

    public long bytesOf(AppTraffic app) {
        switch (sortType) {
            case SORT_WIFI:
                return app.wifiBytes;
            case SORT_MOBILE:
                return app.mobileBytes;
            default:
                return app.getTotalBytes();
        }
    }

    public void setSortType(int sortType, boolean autoScrollToTop) {
        this.sortType = sortType;
        List<AppTraffic> sorted = new ArrayList<>(apps);
        Collections.sort(sorted, new Comparator<AppTraffic>() {
            @Override
            public int compare(AppTraffic first, AppTraffic second) {
                return Long.compare(bytesOf(second), bytesOf(first));
            }
        });
        apps = sorted;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.list_item_network_traffic_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppTraffic app = apps.get(position);
        long bytes = bytesOf(app);
        long topBytes = bytesOf(apps.get(0));
        holder.nameView.setText(app.appName);
        holder.sizeView.setText(FileSizeFormatter.formatFileSize(bytes));
        holder.usageBar.mode = sortType;
        holder.usageBar.mobileBytes = app.mobileBytes;
        holder.usageBar.wifiBytes = app.wifiBytes;
        holder.usageBar.percent = topBytes <= 0 ? 0 : (int) (bytes * 100 / topBytes);
        holder.usageBar.invalidate();
        ImageLoader.with(activity).load(new PackageIcon(app.packageName)).into(holder.iconView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView sizeView;
        public final NetworkTrafficUsageBarView usageBar;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            usageBar = itemView.findViewById(R.id.v_usage_bar);
        }
    }
}
