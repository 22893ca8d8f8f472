package f.clean.boost.gameboost.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.gameboost.model.GameApp;

import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The game boost's grid: an "add games" header, the games (the first six while collapsed) and a
 * show/hide footer when there are more.
 */
public class GameBoostMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_GAME = 2;
    public static final int TYPE_FOOTER = 4;
    public static final int TYPE_EMPTY = 8;

    public final Activity hostActivity;
    public List<GameApp> games;
    public List<GameApp> displayedGames;
    public boolean hasMoreGames;
    public boolean isCollapsed;
    public Callback callback;

    public GameBoostMainAdapter(Activity activity) {
        this.hostActivity = activity;
    }

    public List<GameApp> getShownGames() {
        return isCollapsed && displayedGames != null ? displayedGames : games;
    }

    public boolean isEmpty() {
        return games == null || games.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            return 2;
        }
        return getShownGames().size() + (hasMoreGames ? 2 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (isEmpty()) {
            return TYPE_EMPTY;
        }
        if (position <= getShownGames().size()) {
            return TYPE_GAME;
        }
        return TYPE_FOOTER;
    }

    public boolean isGameItem(int position) {
        return position != RecyclerView.NO_POSITION && getItemViewType(position) == TYPE_GAME;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.view_game_boost_header, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(inflater.inflate(R.layout.view_empty_view_game_boost, parent, false));
        } else if (viewType == TYPE_GAME) {
            return new GameViewHolder(inflater.inflate(R.layout.grid_item_game_app, parent, false));
        }
        return new FooterViewHolder(inflater.inflate(R.layout.view_game_boost_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_GAME) {
            GameApp game = getShownGames().get(position - 1);
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            ImageLoader.with(hostActivity).load(game).into(gameViewHolder.iconView);
            gameViewHolder.nameView.setText(game.getAppLabel(hostActivity));
        } else if (viewType == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.expandText.setText(isCollapsed ? R.string.desc_show : R.string.desc_hide);
            footerViewHolder.arrowView.setImageResource(isCollapsed ? R.drawable.ic_vector_show_arrow : R.drawable.ic_vector_hide_arrow);
        }
    }

    public interface Callback {
        void onAddClicked();

        void onGameClicked(GameApp gameApp);

        void onGameLongClicked(GameApp gameApp);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_add).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onAddClicked();
            }
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final ImageView iconView;
        public final TextView nameView;

        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (callback != null && isGameItem(position)) {
                callback.onGameClicked(getShownGames().get(position - 1));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getBindingAdapterPosition();
            if (callback != null && isGameItem(position)) {
                callback.onGameLongClicked(getShownGames().get(position - 1));
                return true;
            }
            return false;
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView expandText;
        public final ImageView arrowView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            expandText = itemView.findViewById(R.id.tv_expand);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            isCollapsed = !isCollapsed;
            notifyDataSetChanged();
        }
    }
}
