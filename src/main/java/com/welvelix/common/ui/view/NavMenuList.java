/*
 * A vertical list of MenuEntry objects with overscroll turned off, backed by an inner adapter that
 * shares the list reference given to setMenuData. MenuItem2 entries become item rows, and every
 * other entry becomes a separator. Tapping an item row sends an item id through onMenuItemClick to
 * the registered OnMenuItemClickListener. getConfigure returns a fresh Configure holding the
 * application context.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class NavMenuList extends RecyclerView {
    private OnMenuItemClickListener mListener;
    private MenuAdapter mAdapter;

    public NavMenuList(Context context) {
        super(context);
        init();
    }

    public NavMenuList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavMenuList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Turns off the overscroll glow, fixes the list's own size against adapter changes and
        // stacks rows vertically.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHasFixedSize(true);

        setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new MenuAdapter();
        setAdapter(mAdapter);
    }

    /**
     * A click is dropped when no listener is set.
     */
    private void onMenuItemClick(int itemId) {
        if (mListener != null) {
            mListener.onItemClick(itemId);
        }
    }

    /**
     * Needed after the list passed to setMenuData is changed in place, since the adapter holds
     * that same list.
     */
    public void applyChanges() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A new Configure is built on every call.
     */
    public Configure getConfigure() {
        return new Configure(getContext(), mAdapter.items, mListener);
    }

    /**
     * Stores the caller's list itself; a null list shows as an empty menu.
     */
    public void setMenuData(List<MenuEntry> menuItemList) {
        mAdapter.items = menuItemList;
        mAdapter.notifyDataSetChanged();
    }

    public void setNavMenuListListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public interface OnMenuItemClickListener {

        void onItemClick(int itemId);
    }

    public static class MenuEntry {
    }

    public static class MenuItem2 extends MenuEntry {
    }

    public class Configure {

        public Context appContext;

        private Configure(Context context, List<MenuEntry> items, OnMenuItemClickListener listener) {
            // Keeps the application context rather than the view's context.
            appContext = context.getApplicationContext();
            if (items == null) {
                new ArrayList<>();
            } else {
                new ArrayList<>(items);
            }
        }
    }

    public class MenuAdapter extends RecyclerView.Adapter {

        public List<MenuEntry> items;

        MenuAdapter() {
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is used for MenuItem2 entries and 2 for every other entry;
            // onCreateViewHolder maps these to the item and separator layouts.
            MenuEntry item = items.get(position);
            if (item instanceof MenuItem2) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            MenuEntry item = items.get(position);
            // Item rows are reset to no icon, no title and a hidden new flag; separators need no
            // binding.
            if (item instanceof MenuItem2) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.icon.setImageDrawable(null);
                itemViewHolder.title.setText(null);
                itemViewHolder.newFlag.setVisibility(View.GONE);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View view = ViewInflater.inflate(parent, R.layout.th_list_item_nav_menu_item,
                        parent, false);
                return new ItemViewHolder(view);
            } else if (viewType == 2) {
                View view = ViewInflater.inflate(parent, R.layout.th_list_item_nav_menu_separater,
                        parent, false);
                return new SeparatorViewHolder(view);
            }
            // Any view type other than 1 or 2 is rejected.
            throw new IllegalArgumentException(ViewInflater.concat("Unknown viewType, ", viewType));
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView icon;
            public TextView title;
            public View newFlag;

            public ItemViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.th_iv_icon);
                title = itemView.findViewById(R.id.th_tv_title);
                newFlag = itemView.findViewById(R.id.tv_new_flag);
                // The holder is its own click listener, so each click looks up the entry at the
                // holder's current adapter position.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                MenuEntry item = items.get(position);
                // Only MenuItem2 entries report a click, always with item id 0.
                if (item instanceof MenuItem2) {
                    onMenuItemClick(0);
                }
            }
        }

        /**
         * Holds only the inflated separator layout, with no fields to bind.
         */
        public class SeparatorViewHolder extends RecyclerView.ViewHolder {

            public SeparatorViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
