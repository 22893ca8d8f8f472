/*
 * Binds a grouped app-lock list on a base group adapter that holds the row objects in items and
 * asks for header, group and child holders. Each row is an AppListItem, and its getItemType gives
 * the view type. Section rows show a title, with a gap above every section but the first. Child
 * rows show the label of an app from the section's apps list. The header shows an
 * AppLockHeaderItem's icon, title and subtitle. A tap on an app row is passed to handleChildClick.
 */
package app.lock.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.CommonHelper;
import com.alsato.boost.applock.model.AppInfo;
import com.welvelix.common.Logger2;
import toolkit.ui.adapter.BaseGroupAdapter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Objects;

public class AppLockItemAdapter extends BaseGroupAdapter implements Filterable {

    public static final Logger2 log = Logger2.create(AppLockItemAdapter.class);

    /**
     * Every item is cast to AppListItem, so an item of any other type raises ClassCastException.
     */
    @Override
    public int getItemType(Object item) {
        AppListItem i = (AppListItem) item;
        return i.getItemType();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView titleView;
        public Button actionButton;

        public HeaderViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.titleView = (TextView) v.findViewById(R.id.tv_title);
            this.actionButton = (Button) v.findViewById(R.id.btn_action);
            this.actionButton.setOnClickListener(this);
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        public void onClick(View v) {
            // The header action button does nothing here.
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public View gapView;
        public TextView titleView;

        public SectionViewHolder(View view) {
            super(view);
            this.gapView = view.findViewById(R.id.v_header_gap);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public TextView nameView;
        public ImageView selectView;
        public View dividerView;
        public View maskView;

        public AppViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.nameView = (TextView) v.findViewById(R.id.tv_name);
            this.selectView = (ImageView) v.findViewById(R.id.iv_select);
            this.dividerView = v.findViewById(R.id.v_divider);
            this.maskView = v.findViewById(R.id.v_mask);
            v.setOnClickListener(this);
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        public void onClick(View v) {
            handleChildClick();
        }
    }


    @Override
    public Filter getFilter() {
        return null;
    }

    protected AppLockItemAdapter() {
        // The constructor is protected, so instances come from subclasses or from this package.
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = CommonHelper.inflateLayout(viewGroup, R.layout.view_applock_items_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        View view = CommonHelper.inflateLayout(viewGroup, R.layout.list_item_applock_section, viewGroup, false);
        return new SectionViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View view = CommonHelper.inflateLayout(viewGroup, R.layout.list_item_applock_item, viewGroup, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object headerViewObj) {
        HeaderViewHolder vh = (HeaderViewHolder) holder;
        AppLockHeaderItem headerItem = (AppLockHeaderItem) headerViewObj;
        // The header's subtitle becomes the action button text.
        vh.iconView.setImageResource(headerItem.iconRes);
        vh.titleView.setText(headerItem.title);
        vh.actionButton.setText(headerItem.subtitle);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        SectionViewHolder viewHolder = (SectionViewHolder) holder;
        AppListItem item = this.items.get(groupPosition);
        // The gap separates sections, so it is hidden above the first one: group 0 shows no gap,
        // and groups 1 and later show it.
        if (groupPosition == 0) {
            viewHolder.gapView.setVisibility(View.GONE);
        } else {
            viewHolder.gapView.setVisibility(View.VISIBLE);
        }
        viewHolder.titleView.setText(item.label);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        AppListItem item = this.items.get(groupPosition);
        // Child rows are bound only under AppListSection groups, because only those rows carry an
        // apps list.
        if (!(item instanceof AppListSection)) {
            Objects.requireNonNull((PlaceholderItem) item);
            throw null;
        }
        // childPosition indexes the section's own apps list, so it counts from 0 within each
        // group.
        AppInfo app = ((AppListSection) item).apps.get(childPosition);
        // The label is loaded before it is read from app.label.
        app.loadLabel(null);
        viewHolder.nameView.setText(app.label);
    }
}
