/*
 * Shows a grid of apps, each with an icon, a name and a check mark, and keeps the picked AppInfo
 * entries in the selected set. A full bind loads the icon through the image loader, fills the
 * AppInfo label and draws the check. A bind that carries the selection payload only redraws the
 * check, so toggling a pick does not reload icons or labels. A tap calls toggleItem from the base
 * adapter when a listener is set, and toggleSelected flips one position's membership in selected.
 */
package app.lock.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonHelper;
import com.alsato.boost.common.glide.ImageLoader;
import app.common.ui.adapter.SelectableAdapter;
import com.alsato.boost.applock.model.AppInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppGridAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; while it is null the grid has no items, because getItemCount returns 0.
     */
    public List<AppInfo> apps;
    public Activity activity;
    /**
     * Membership is decided by AppInfo equals and hashCode, as a HashSet does, not by position in
     * apps.
     */
    public Set<AppInfo> selected;

    public static final int DEFAULT_FLAG = 0;
    public OnAppSelectListener listener;

    public class AppGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public ImageView checkView;
        public TextView nameView;

        public AppGridViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.checkView = (ImageView) v.findViewById(R.id.iv_check);
            this.nameView = (TextView) v.findViewById(R.id.tv_name);
            v.setOnClickListener(this);
        }


        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while a layout is pending or the holder
            // is detached, and the bounds check drops such taps.
            if (position >= 0 && position < getItemCount()) {
                if (listener != null) {
                    toggleItem(position);
                }
            }
        }
    }


    public interface OnAppSelectListener {
    }

    public AppGridAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.selected = new HashSet<>();
        // Stable ids let RecyclerView keep holders matched to apps across data changes; getItemId
        // supplies them.
        setHasStableIds(true);
    }

    /**
     * 选择项发生变化
     *
     * @param position 位置
     * @return true 如果item发生变化
     */
    public boolean toggleSelected(int position) {
        // Out-of-range positions, which include every position while apps is null, return false
        // and leave selected untouched.
        if (position < 0 || position >= getItemCount())
            return false;
        AppInfo task = apps.get(position);
        // Calling this twice for the same position first adds the app and then removes it, so the
        // set ends as it began.
        if (this.selected.contains(task)) {
            this.selected.remove(task);
        } else {
            this.selected.add(task);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return this.apps == null ? 0 : this.apps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the AppInfo hash code, so equal apps share an id.
        return this.apps.get(position).hashCode();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With the selection payload only the check icon is redrawn, and the icon and label stay
        // as bound. Any other payload list, including an empty one, falls through to the full
        // bind.
        if (payloads.contains(PAYLOAD_SELECTION)) {
            AppGridViewHolder vh = (AppGridViewHolder) holder;
            AppInfo task = apps.get(position);

            if (selected.contains(task)) {
                vh.checkView.setImageResource(R.drawable.ic_vector_check_primary);
            } else {
                vh.checkView.setImageResource(R.drawable.ic_vector_gray_check);
            }

        } else {
            onBindViewHolder(holder, position);
        }
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = CommonHelper.inflateLayout(parent, R.layout.grid_item_applock_app, parent, false);
        return new AppGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppGridViewHolder vh = (AppGridViewHolder) holder;
        AppInfo task = apps.get(position);
        // The icon request goes through the image loader tied to the activity, with the AppInfo
        // itself as the model to load.
        ImageLoader.with(this.activity).load(task).into(vh.iconView);
        if (selected.contains(task)) {
            vh.checkView.setImageResource(R.drawable.ic_vector_check_primary);
        } else {
            vh.checkView.setImageResource(R.drawable.ic_vector_gray_check);
        }
        // The label is loaded into the AppInfo first because nameView reads the label field that
        // this call fills.
        task.loadLabel(this.activity);
        vh.nameView.setText(task.label);
    }
}
