package app.cleaner.modules.browser.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.modules.browser.business.DarkModeHelper;
import lib.app.core.browser.model.BookmarkInfo;

/**
 * The bookmarks as a grid of shortcuts on the browser's home page.
 */
public class BrowserShortcutAdapter extends RecyclerView.Adapter<BrowserShortcutAdapter.ShortcutViewHolder> {

    public interface ShortcutItemListener {
        void onItemClick(BookmarkInfo item);
    }

    public final Activity activity;
    public List<BookmarkInfo> items = new ArrayList<>();
    public ShortcutItemListener listener;

    public BrowserShortcutAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setShortcutItemListener(ShortcutItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<BookmarkInfo> items) {
        this.items = items == null ? new ArrayList<BookmarkInfo>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShortcutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_browser_shortcut, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder holder, int position) {
        BookmarkInfo item = items.get(position);
        holder.titleView.setText(item.title == null || item.title.isEmpty() ? item.url : item.title);
        holder.titleView.setTextColor(ContextCompat.getColor(activity, DarkModeHelper.isDarkMode(activity)
                ? R.color.browser_button_enabled_dark : R.color.browser_shallow_gray));
        ImageLoader.with(activity).load(item.favIconPath).placeholder(R.drawable.ic_web_browser_fav_icon_default).into(holder.iconView);
    }

    public class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;

        public ShortcutViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (listener != null && position >= 0 && position < items.size()) {
                listener.onItemClick(items.get(position));
            }
        }
    }
}
