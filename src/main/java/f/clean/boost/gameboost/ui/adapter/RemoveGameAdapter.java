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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The games of the game boost in a grid; tapping one marks it for removal.
 */
public class RemoveGameAdapter extends RecyclerView.Adapter<RemoveGameAdapter.RemoveGameViewHolder> {
    public final Activity hostActivity;
    public List<GameApp> games;
    public final Set<GameApp> selectedGames = new HashSet<>();
    public Callback callback;
    public SelectionListener selectionListener;
    public boolean selectable = false;

    public RemoveGameAdapter(Activity activity) {
        this.hostActivity = activity;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void toggleSelection(GameApp game) {
        if (!selectable) {
            return;
        }
        if (!selectedGames.remove(game)) {
            selectedGames.add(game);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedGames);
        }
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @NonNull
    @Override
    public RemoveGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_remove_game, parent, false);
        return new RemoveGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RemoveGameViewHolder holder, int position) {
        GameApp game = games.get(position);
        ImageLoader.with(hostActivity).load(game).into(holder.iconView);
        holder.nameView.setText(game.getAppLabel(hostActivity));
        holder.checkView.setImageResource(selectedGames.contains(game) ? R.drawable.ic_vector_check_primary : R.drawable.ic_vector_gray_check);
    }

    public interface Callback {
        void onGameClicked(GameApp gameApp);
    }

    public interface SelectionListener {
        void onSelectionChanged(Set<GameApp> selectedGames);
    }

    public class RemoveGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView checkView;
        public final TextView nameView;

        public RemoveGameViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
            nameView = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (callback != null && position >= 0 && position < getItemCount()) {
                callback.onGameClicked(games.get(position));
            }
        }
    }
}
