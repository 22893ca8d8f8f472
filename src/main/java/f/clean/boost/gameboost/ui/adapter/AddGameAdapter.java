package f.clean.boost.gameboost.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.gameboost.model.GameApp;

import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Installed apps that can be added to the game boost, each with an add button.
 */
public class AddGameAdapter extends RecyclerView.Adapter<AddGameAdapter.AddGameViewHolder> {
    public final Activity hostActivity;
    public List<GameApp> games;
    public Callback callback;

    public AddGameAdapter(Activity activity) {
        this.hostActivity = activity;
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @NonNull
    @Override
    public AddGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_boost_add_app, parent, false);
        return new AddGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddGameViewHolder holder, int position) {
        GameApp game = games.get(position);
        ImageLoader.with(hostActivity).load(game).into(holder.logoView);
        holder.labelView.setText(game.getAppLabel(hostActivity));
    }

    public interface Callback {
        void onAddClicked(GameApp gameApp);
    }

    public class AddGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView logoView;
        public final TextView labelView;
        public final Button addButton;

        public AddGameViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_logo);
            labelView = itemView.findViewById(R.id.tv_label);
            addButton = itemView.findViewById(R.id.btn_add);
            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (callback != null && position >= 0 && position < getItemCount()) {
                callback.onAddClicked(games.get(position));
            }
        }
    }
}
