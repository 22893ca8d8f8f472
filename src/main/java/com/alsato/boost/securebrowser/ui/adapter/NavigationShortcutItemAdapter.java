/*
 * Shows navigation shortcuts as grid cells with a name and an icon loaded through Glide from the
 * shortcut's icon URL. A tapped cell's shortcut is reported to a listener. The name color follows
 * the current dark or light theme on each bind. The list comes from setData, which stores the
 * given list and does not notify the RecyclerView.
 */
package com.alsato.boost.securebrowser.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import lib.app.core.browser.business.ThemeUtils;
import lib.app.core.browser.model.NavigationShortcut;
import com.alsato.boost.common.glide.ImageLoader;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationShortcutItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mHostActivity;
    /**
     * Starts empty. getItemCount treats null as zero, but the click handler, getItemId and binding
     * read the list without a null check.
     */
    private List<NavigationShortcut> mNavigationShortcutList = new ArrayList<>();
    private NavigationShortcutListener mNavigationShortcutItemAdapterListener;

    public NavigationShortcutItemAdapter(Activity context) {
        this.mHostActivity = context;
        // Stable ids come from getItemId, which uses each shortcut's hashCode.
        setHasStableIds(true);
    }

    private void onNavigationShortcutClicked(int position) {
        // Ignores -1 from getAdapterPosition and positions past the end of a list that has shrunk.
        if (position >= 0 && position < mNavigationShortcutList.size() && mNavigationShortcutItemAdapterListener != null) {
            NavigationShortcut item = mNavigationShortcutList.get(position);
            mNavigationShortcutItemAdapterListener.onNavigationShortcutClicked(item);
        }
    }

    @Override
    public int getItemCount() {
        return mNavigationShortcutList == null ? 0 : mNavigationShortcutList.size();
    }

    @Override
    public long getItemId(int position) {
        NavigationShortcut item = mNavigationShortcutList.get(position);
        // The id depends on how NavigationShortcut defines hashCode; a null entry gives -1.
        return item == null ? -1 : item.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        NavigationShortcutViewHolder itemViewHolder = (NavigationShortcutViewHolder) viewHolder;
        NavigationShortcut item = mNavigationShortcutList.get(position);
        itemViewHolder.nameTextView.setText(item.name);
        // The theme is checked on every bind, so each row uses the theme active when it is bound.
        if (ThemeUtils.isDarkTheme(mHostActivity)) {
            itemViewHolder.nameTextView.setTextColor(ContextCompat.getColor(mHostActivity, R.color.browser_button_disabled_dark));
        } else {
            itemViewHolder.nameTextView.setTextColor(ContextCompat.getColor(mHostActivity, R.color.browser_button_disabled_regular));
        }
        // Loads iconUrl straight into the rounded image view, with no placeholder set.
        ImageLoader.with(mHostActivity)
                .load(item.iconUrl)
                .into(itemViewHolder.iconImageView);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_navigation_shortcut, viewGroup, false);
        return new NavigationShortcutViewHolder(itemView);
    }

    public void setData(List<NavigationShortcut> navigationShortcutList) {
        // Stores the reference as given; a null list makes getItemCount return 0.
        this.mNavigationShortcutList = navigationShortcutList;
    }

    public void setNavigationShortcutItemAdapterListener(NavigationShortcutListener navigationShortcutItemAdapterListener) {
        this.mNavigationShortcutItemAdapterListener = navigationShortcutItemAdapterListener;
    }

    public interface NavigationShortcutListener {
        void onNavigationShortcutClicked(NavigationShortcut navigationShortcut);
    }

    public class NavigationShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RoundedImageView iconImageView;
        public TextView nameTextView;

        public NavigationShortcutViewHolder(View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.iv_icon);
            nameTextView = itemView.findViewById(R.id.tv_title);
            // Only the whole cell is clickable, and the tap is mapped back to a shortcut through
            // getAdapterPosition.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onNavigationShortcutClicked(getAdapterPosition());
        }
    }
}
