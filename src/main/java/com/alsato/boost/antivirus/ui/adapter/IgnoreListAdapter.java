/*
 * Feeds a RecyclerView with app rows, each showing an icon, a label and a button that reads add or
 * remove depending on the constructor flag. Pressing the button passes that row's app to the
 * registered listener. Two lists are kept: mRawData holds the full set given to setData, and mApps
 * holds what is shown. Both start as the same list. The search filter builds a label-matched
 * subset of mRawData, swaps it into mApps and redraws, while removeData drops an app from both
 * lists.
 */
package com.alsato.boost.antivirus.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.antivirus.model.AppItem;
import com.alsato.boost.utils.CommonUtils;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class IgnoreListAdapter extends RecyclerView.Adapter<IgnoreListAdapter.ViewHolder>
        implements ThinkRecyclerView.EmptyAwareAdapter, Filterable {
    /**
     * Rows currently shown: either the very list held in mRawData or a filtered subset of it.
     */
    private List<AppItem> mApps;
    /**
     * Full unfiltered list from setData, which every filter pass searches.
     */
    private List<AppItem> mRawData;
    private ItemActionListener mListener;
    private Activity mHostActivity;
    private boolean mIsAdd;

    public IgnoreListAdapter(Activity hostActivity, boolean isAdd) {
        mHostActivity = hostActivity;
        mIsAdd = isAdd;
        setHasStableIds(true);
    }

    public void setData(List<AppItem> data) {
        mRawData = data;
        mApps = data;
    }

    public List<AppItem> getData() {
        return mApps;
    }

    @Override
    public boolean isEmpty() {
        return mApps == null || mApps.isEmpty();
    }

    public void setListener(ItemActionListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each AppItem's hashCode, so two items with equal hashes share an id.
        return mApps.get(position).hashCode();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_game_boost_add_app, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppItem appItem = mApps.get(position);
        d.d.a.c_2.e(mHostActivity).n(appItem).F(holder.logo);
        holder.label.setText(appItem.getLabel(mHostActivity));

        if (mIsAdd) {
            holder.addButton.setText(R.string.add);
        } else {
            holder.addButton.setText(R.string.remove);
        }
    }

    private void onBtnClicked(int position) {
        if (mListener == null) {
            return;
        }

        // getAdapterPosition returns -1 once the holder is no longer bound, so a stale click is
        // dropped here.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        mListener.onActionButtonClicked(mApps.get(position));
    }

    public void removeData(AppItem item) {
        if (item == null || CommonUtils.isEmpty(mApps)) {
            return;
        }

        // Right after setData both fields refer to one list, so the second remove finds nothing.
        // After filtering they differ and each needs the removal. No change notification is sent
        // here.
        mRawData.remove(item);
        mApps.remove(item);
    }

    public interface ItemActionListener {
        // Called when the add/remove button of an item is pressed
        void onActionButtonClicked(AppItem item);
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView logo;
        public TextView label;
        public Button addButton;

        public ViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.iv_logo);
            label = itemView.findViewById(R.id.tv_label);
            addButton = itemView.findViewById(R.id.btn_add);
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onBtnClicked(getAdapterPosition());
        }
    }
    @Override
    public Filter getFilter() {
return mFilter;
    }
    private final Filter mFilter = new Filter() {
        // Runs on a worker thread and only reads mRawData and labels, leaving the write to mApps
        // to publishResults on the UI thread.
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            if (mRawData == null || mRawData.isEmpty()) {
                filterResults.values = null;
                filterResults.count = 0;
                return filterResults;
            }

            // An empty constraint shows the raw list itself, not a copy.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.values = mRawData;
                filterResults.count = mRawData.size();
                return filterResults;
            }

            List<AppItem> list = new ArrayList<>();
            for (AppItem item : mRawData) {
                String label = item.getLabel(mHostActivity);
                // The match is a case-insensitive substring test, so the constraint "cam" keeps
                // "Camera" but drops "Clock". Items whose label is empty never match.
                if (!TextUtils.isEmpty(label) && label.toLowerCase()
                        .contains(constraint.toString().toLowerCase())) {
                    list.add(item);
                }
            }
            filterResults.values = list;
            filterResults.count = list.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // A zero count, including the empty-raw-data case whose values are null, yields a
            // fresh empty list, so mApps is never null after a filter pass.
            List<AppItem> list = results.count <= 0 ? new ArrayList<AppItem>() :
                    (List<AppItem>) results.values;
            mApps = list;
            notifyDataSetChanged();
        }
    };
}
