package permissionfragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;

import appicon.PackageIcon;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a permission manager tab: a title, a subtitle and, for apps, the app icon.
 * A row without subtitle and package is a section header.
 */
public class RowsAdapter extends RecyclerView.Adapter<RowsAdapter.RowHolder> {

    public static class Row {
        public final String title;
        public final String subtitle;
        public final String packageName;
        public final Runnable onClick;

        public Row(String title, String subtitle, String packageName, Runnable onClick) {
            this.title = title;
            this.subtitle = subtitle;
            this.packageName = packageName;
            this.onClick = onClick;
        }
    }

    public List<Row> rows = new ArrayList<>();

    public void setRows(List<Row> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_permission_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        Row row = rows.get(position);
        holder.titleView.setText(row.title);
        holder.subtitleView.setText(row.subtitle);
        holder.subtitleView.setVisibility(row.subtitle == null ? View.GONE : View.VISIBLE);
        if (row.packageName != null) {
            holder.iconView.setVisibility(View.VISIBLE);
            ImageLoader.with(holder.itemView.getContext()).load(new PackageIcon(row.packageName)).into(holder.iconView);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(row.onClick == null ? null : v -> row.onClick.run());
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;

        public RowHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
