/*
 * Shows a list of whitelist apps, each with a logo, a label and one button whose text reads add or
 * remove depending on the mode chosen at construction. Two lists are kept: mRawData holds
 * everything passed to setData, and mApps holds what is currently displayed. The Filter narrows
 * mRawData by a case-insensitive label match and publishes the result into mApps. A button tap
 * reports the item at that row of the displayed list to the WhiteListListener.
 */
package com.alsato.boost.phoneboost.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import shared.app.main.phoneboost.model.WhiteListItem;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class WhiteListAdapter extends RecyclerView.Adapter<WhiteListAdapter.WhiteListViewHolder> implements ThinkRecyclerView.EmptyStateProvider, Filterable {

    private Activity mHostActivity;
    private WhiteListListener mListener;
    /**
     * Unfiltered source for the Filter; mApps is the list that is displayed and indexed by
     * position.
     */
    private List<WhiteListItem> mRawData;
    private List<WhiteListItem> mApps;
    /**
     * Picks the button text for every row: add when true, remove when false.
     */
    private boolean mIsAdd;

    public WhiteListAdapter(Activity activity, boolean isAdd) {
        mHostActivity = activity;
        mIsAdd = isAdd;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public WhiteListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_game_boost_add_app, parent, false);
        return new WhiteListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WhiteListViewHolder holder, int position) {
        WhiteListItem whiteListItem = mApps.get(position);
        d.d.a.c_2.e(mHostActivity).n(whiteListItem).F(holder.logoView);
        holder.labelView.setText(whiteListItem.getLabel(mHostActivity));
        if (mIsAdd) {
            holder.addButton.setText(R.string.add);
        } else {
            holder.addButton.setText(R.string.remove);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so they stay stable for the same item across
        // filtering.
        return mApps.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mApps == null ? 0 : mApps.size();
    }

    public List<WhiteListItem> getData() {
        return mApps;
    }

    public void setData(List<WhiteListItem> data) {
        // Both fields refer to the same list until a filter result replaces mApps with a new list.
        mApps = mRawData = data;
    }

    public void removeData(WhiteListItem appInfo) {
        if (appInfo == null || ImageLoader.isEmpty(mApps)) {
            return;
        }

        // Removes the item from both the source and the displayed list; until filtering has run,
        // these are one list object.
        mRawData.remove(appInfo);
        mApps.remove(appInfo);
    }

    private void onBtnClicked(int position) {
        if (mListener == null) {
            return;
        }

        // Positions index the displayed list, so the listener gets the item the user actually saw
        // in that row.
        if (position >= 0 && position < getItemCount()) {
            WhiteListItem WhiteListItem = mApps.get(position);
            mListener.onItemAction(this, position, WhiteListItem);
        }
    }

    @Override
    public boolean isEmpty() {
        return mApps == null || mApps.isEmpty();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private final Filter mFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<WhiteListItem> data;
            // With no source data, the result has null values and a zero count; publishResults
            // turns this into an empty list.
            if (mRawData == null || mRawData.isEmpty()) {
                filterResults.values = null;
                filterResults.count = 0;
                return filterResults;
            } else if (TextUtils.isEmpty(constraint)) {
                data = mRawData;
                filterResults.values = data;
                filterResults.count = data.size();
                return filterResults;
            }

            data  = new ArrayList<>();
            for (WhiteListItem WhiteListItem : mRawData) {
                String label = WhiteListItem.getLabel(mHostActivity);
                // Matching is a case-insensitive substring test, so "cam" matches "Camera"; items
                // whose label is empty never match.
                if (!TextUtils.isEmpty(label) && label.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    data.add(WhiteListItem);
                }
            }
            filterResults.values = data;
            filterResults.count = data.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // A zero count always produces a new empty list, so mApps is not null after any
            // publish.
            List<WhiteListItem> data = results.count <= 0 ? new ArrayList<>() : (List<WhiteListItem>) results.values;
            mApps = data;
            notifyDataSetChanged();
        }
    };

    public void setListener(WhiteListListener listener) {
        mListener = listener;
    }

    public interface WhiteListListener {
        void onItemAction(WhiteListAdapter adapter, int position, WhiteListItem appInfo);
    }

    public class WhiteListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView logoView;
        public TextView labelView;
        public Button addButton;

        public WhiteListViewHolder(View view) {
            super(view);

            logoView = view.findViewById(R.id.iv_logo);
            labelView = view.findViewById(R.id.tv_label);
            addButton = view.findViewById(R.id.btn_add);

            // Only the button responds to taps; tapping the rest of the row does nothing.
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onBtnClicked(getAdapterPosition());
        }
    }
}
