/*
 * Shows games in a grid where each one can be ticked for removal and rows can be dragged into a
 * new order. The selection lives in mSelectedApps. A row click tells RemoveGameListener about the
 * game and then flips the game's selection through the EditableAdapter toggle. onBindViewHolder
 * picks the check icon from that set. Drag moves arrive through onMove and reorder the list given
 * to setData in place.
 */
package com.alsato.boost.gameboost.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alsato.boost.common.ui.adapter.EditableAdapter;
import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.notificationclean.ui.adapter.RecyclerViewItemTouchHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RemoveGameAdapter extends EditableAdapter<RemoveGameAdapter.RemoveGameViewHolder>
        implements RecyclerViewItemTouchHelper.HelperCallback {

    private List<GameApp> mApps;
    /**
     * Membership depends on GameApp equality and hashing, so a game counts as selected by value,
     * not by row.
     */
    private Set<GameApp> mSelectedApps;
    private RemoveGameListener mListener;
    private Activity mHostActivity;

    public RemoveGameAdapter(Activity hostActivity) {
        mHostActivity = hostActivity;
        mSelectedApps = new HashSet<>();
        setHasStableIds(true);
    }

    private void onItemClicked(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        if (mListener != null) {
            GameApp app = mApps.get(position);
            // The listener runs before the toggle, so it sees the selection as it was before this
            // click; with no listener set, the click changes nothing.
            mListener.onItemClicked(app);
            toggleCheck(position);
        }
    }

    @Override
    public boolean doSelectAll() {
        // Select-all and unselect-all are not offered here: they report false and leave
        // mSelectedApps as it is.
        return false;
    }

    @Override
    public boolean doToggleCheck(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }

        GameApp game = mApps.get(position);
        // A second toggle on the same position undoes the first, since the game is removed if
        // present and added otherwise.
        if (mSelectedApps.contains(game)) {
            mSelectedApps.remove(game);
        } else {
            mSelectedApps.add(game);
        }

        return true;
    }

    @Override
    public boolean doUnSelectAll() {
        return false;
    }

    @Override
    public int getItemCount() {
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public long getItemId(int position) {
        return mApps.get(position).hashCode();
    }

    @NonNull
    public Set<GameApp> getSelectedApps() {
        return mSelectedApps;
    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull RemoveGameViewHolder holder, int position) {
        GameApp app = mApps.get(position);

        Glide.with(mHostActivity).load(app).into(holder.iconView);

        if (mSelectedApps.contains(app)) {
            holder.checkView.setImageResource(R.drawable.ic_vector_check_primary);
        } else {
            holder.checkView.setImageResource(R.drawable.ic_vector_gray_check);
        }

        holder.nameView.setText(app.getLabel(mHostActivity));
    }

    @NonNull
    @Override
    public RemoveGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_applock_app, parent, false);
        return new RemoveGameViewHolder(itemView);
    }

    @Override
    public void onItemDelete(int position) {

    }

    @Override
    public void onMove(int from, int to) {
        if (from < to) {
            // Adjacent swaps move the dragged item one step at a time and keep the others in
            // order. Moving 1 to 3 in [A, B, C, D] gives [A, C, B, D] and then [A, C, D, B].
            for (int i = from; i < to; i++) {
                Collections.swap(mApps, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mApps, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    public void setAdapterListener(RemoveGameListener adapterListener) {
        mListener = adapterListener;
    }

    public void setData(List<GameApp> apps) {
        mApps = apps;
        // Old selections belong to the previous list, so they are cleared with each new list; the
        // view is not notified here.
        mSelectedApps.clear();
    }

    public void setSelected(Set<GameApp> games) {
        mSelectedApps.clear();
        // Replaces the selection rather than adding to it, then reports the change through
        // notifySelectChanged from EditableAdapter.
        mSelectedApps.addAll(games);
        notifySelectChanged();
    }

    public interface RemoveGameListener {
        void onItemClicked(GameApp app);
    }

    public class RemoveGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public ImageView checkView;
        public TextView nameView;

        public RemoveGameViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            checkView = (ImageView) itemView.findViewById(R.id.iv_check);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getAdapterPosition());
        }
    }
}
