package permissionadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import permissiondata.AppPermissionInfo;
import stickyheader.StickyHeaderDecoration;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One app's permissions under two headers (sensitive, other); can show only the granted ones.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionHolder>
        implements StickyHeaderDecoration.HeaderProvider {
    public final Context context;
    public List<AppPermissionInfo> permissionItems = new ArrayList<>();
    public List<AppPermissionInfo> shownItems = new ArrayList<>();

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AppPermissionInfo> permissions, boolean showAll) {
        shownItems = new ArrayList<>();
        for (AppPermissionInfo permission : permissions) {
            if (showAll || permission.granted) {
                shownItems.add(permission);
            }
        }
    }

    @Override
    public String getHeaderText(int position) {
        if (position < 0 || position >= shownItems.size()) {
            return null;
        }
        return context.getString(shownItems.get(position).sensitive ? R.string.title_sensitive_permissions
                : R.string.title_other_permissions);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @NonNull
    @Override
    public PermissionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PermissionHolder(LayoutInflater.from(context).inflate(R.layout.list_item_permission_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionHolder holder, int position) {
        AppPermissionInfo permission = shownItems.get(position);
        holder.iconView.setVisibility(View.GONE);
        holder.titleView.setText(permission.label);
        holder.subtitleView.setText(permission.granted ? R.string.text_permission_allowed : R.string.text_permission_not_allowed);
    }

    public static class PermissionHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;

        public PermissionHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
