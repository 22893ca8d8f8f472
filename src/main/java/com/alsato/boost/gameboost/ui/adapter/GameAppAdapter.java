/*
 * Drives the game boost grid. Position 0 is a header row with an add action, followed by either an
 * empty-state row or the game rows. When there are more than six games, a footer at the end
 * switches between the first six and the full list. setData computes mHasFooter and mShudExpand,
 * and getItemCount and getItemViewType derive the row layout from those two flags.
 * onBindViewHolder uses mShudExpand to decide which list to read. Clicks reach GameAppListener
 * through the view holders, which pass adapter positions that still count the header row.
 */
package com.alsato.boost.gameboost.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alsato.boost.gameboost.model.GameApp;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class GameAppAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 4;
    private static final int TYPE_GAMES = 2;
    private static final int TYPE_EMPTY = 8;

    /**
     * The number of games shown while the list is cut short; the footer appears only when the list
     * holds more than this.
     */
    private static final int MAX_UNEXPANDED_VISIABLE_COUNT = 6;
    private List<GameApp> mApps;
    private boolean mShudExpand;
    private boolean mHasFooter;
    private GameAppListener mListener;
    private Activity mHostActivity;
    /**
     * Holds the first six games as a subList view of mApps, and is read instead of mApps while
     * mShudExpand is true.
     */
    private List<GameApp> mCollapsedApps;

    public GameAppAdapter(Activity activity) {
        mHostActivity = activity;
        mCollapsedApps = new ArrayList<>(MAX_UNEXPANDED_VISIABLE_COUNT);
        setHasStableIds(true);
    }

    private int getItemPositionExceptHeader(int position) {
        // Row 0 is the header, so game row 1 maps to list index 0.
        return position - 1;
    }

    private boolean isEmpty() {
        return mApps == null || mApps.isEmpty();
    }

    private void onAddClicked(int position) {
        if (position != 0) {
            return;
        }

        if (mListener != null) {
            mListener.onAddClicked();
        }
    }

    private void onExpandClicked(int position) {
        // Only the last row, the footer, toggles; a position from any other row is ignored.
        if (position != getItemCount() - 1) {
            return;
        }

        // The flip, the callback and the full refresh happen only when a listener is set. After
        // the flip getItemCount changes, for ten games from 8 to 12 rows, so every row is rebound.
        if (mListener != null) {
            mShudExpand = !mShudExpand;
            mListener.onItemChanged();
            notifyDataSetChanged();
        }
    }

    private void onItemClicked(int position) {
        int realItemPosition = getItemPositionExceptHeader(position);
        if (mListener != null) {
            // Reading mApps is correct even when only six rows show, because mCollapsedApps is a
            // prefix of mApps and index i names the same game in both.
            GameApp app = mApps.get(realItemPosition);
            mListener.onItemClicked(app);
        }
    }

    private void onItemLongClicked(int position) {
        int realItemPosition = getItemPositionExceptHeader(position);
        if (mListener != null) {
            GameApp app = mApps.get(realItemPosition);
            mListener.onItemLongClicked(app);
        }
    }

    private void setHasFooter() {
        // A footer is needed only for more than six games, and mShudExpand starts equal to it, so
        // a newly set long list first shows six games.
        mHasFooter = mApps != null && mApps.size() > MAX_UNEXPANDED_VISIABLE_COUNT;
        mShudExpand = mHasFooter;
    }

    public int getDataSize() {
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public int getItemCount() {
        // With an empty list there are 2 rows, the header and the empty row. Ten games with
        // mShudExpand true give 6 + 2 = 8 rows (header, six games, footer), and 10 + 2 = 12 once
        // toggled. Four games give 4 + 1 = 5 rows with no footer.
        if (isEmpty()) {
            return 2;
        } else if (mHasFooter) {
            if (mShudExpand) {
                return mCollapsedApps.size() + 2;
            } else {
                return mApps.size() + 2;
            }
        } else {
            return mApps.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (!isEmpty() && ((mHasFooter && position < getItemCount() - 1) || (!mHasFooter && position < getItemCount()))) {
            return TYPE_GAMES;
        } else if (isEmpty() && position == 1) {
            return TYPE_EMPTY;
        }
        return TYPE_FOOTER;
    }

    @Nullable
    public List<GameApp> getRecentFourApps() {
        if (mApps == null) {
            return null;
        } else if (mApps.size() >= 4) {
            // subList returns a view backed by mApps rather than a copy, so later changes to mApps
            // show through it.
            return mApps.subList(0, 4);
        } else {
            return mApps;
        }
    }

    public boolean isGameItem(int position) {
        return getItemViewType(position) == TYPE_GAMES;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_GAMES) {
            GameApp app;
            if (mShudExpand) {
                app = mCollapsedApps.get(getItemPositionExceptHeader(position));
            } else {
                app = mApps.get(getItemPositionExceptHeader(position));
            }

            GameAppViewHolder gameAppViewHolder = (GameAppViewHolder) holder;

            Glide.with(mHostActivity).load(app).into(gameAppViewHolder.iconView);
            gameAppViewHolder.nameView.setText(app.getLabel(mHostActivity));
            // INVISIBLE keeps the mark's space, unlike GONE, so every game cell keeps the same
            // layout whether or not it is new.
            if (app.isNew) {
                gameAppViewHolder.newMarkView.setVisibility(View.VISIBLE);
            } else {
                gameAppViewHolder.newMarkView.setVisibility(View.INVISIBLE);
            }
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer's text and arrow follow mShudExpand, so they change with each toggle's
            // full refresh.
            footerViewHolder.expandText.setText(mShudExpand ? R.string.desc_show : R.string.desc_hide);
            footerViewHolder.arrowView.setImageResource(
                    mShudExpand ? R.drawable.ic_vector_show_arrow : R.drawable.ic_vector_hide_arrow);

        } else if (getItemViewType(position) == TYPE_HEADER) {

        } else if (getItemViewType(position) == TYPE_EMPTY) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_game_boost_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else if (viewType == TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty_view_game_boost, parent, false);
            return new EmptyViewHolder(emptyView);
        } else if (viewType == TYPE_GAMES) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_game_app, parent, false);
            return new GameAppViewHolder(itemView);
        } else {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_game_boost_footer, parent, false);
            return new FooterViewHolder(footerView);
        }
    }

    public void setData(List<GameApp> apps) {
        mApps = apps;
        setHasFooter();
        if (mHasFooter) {
            // Runs only when there are more than six games, so subList(0, 6) stays in range.
            // Without a footer, mCollapsedApps keeps its previous value and mShudExpand is false.
            mCollapsedApps = mApps.subList(0, MAX_UNEXPANDED_VISIABLE_COUNT);
        }
    }

    public void setGameAppAdapterListener(GameAppListener adapterListener) {
        mListener = adapterListener;
    }

    public interface GameAppListener {
        void onAddClicked();
        void onItemClicked(GameApp app);
        void onItemChanged();
        void onItemLongClicked(GameApp app);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView expandText;
        public ImageView arrowView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            expandText = (TextView) itemView.findViewById(R.id.tv_expand);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onExpandClicked(getAdapterPosition());
        }
    }

    public class GameAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public ImageView iconView;
        public TextView nameView;
        public ImageView newMarkView;

        public GameAppViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_game);
            newMarkView = (ImageView) itemView.findViewById(R.id.iv_new_mark);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            onItemLongClicked(getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView addText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            addText = (TextView) itemView.findViewById(R.id.tv_add);
            // Only the add label listens for clicks, not the whole header row.
            addText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onAddClicked(getAdapterPosition());
        }
    }
}
