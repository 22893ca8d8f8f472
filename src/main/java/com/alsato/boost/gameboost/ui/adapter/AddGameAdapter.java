/*
 * Lists games that can be added to the game boost list, each row showing an icon, a label and an
 * add button. A click on the button goes from the view holder through onAddBtnClicked to the
 * AddGameListener, along with the GameApp at that position. The list passed to setData is used by
 * reference and removeData changes it in place, but neither call notifies the RecyclerView, so the
 * caller must do that.
 */
package com.alsato.boost.gameboost.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alsato.boost.common.util.ImageLoader;
import com.alsato.boost.gameboost.model.GameApp;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class AddGameAdapter extends RecyclerView.Adapter<AddGameAdapter.AddGameViewHolder> {
    private AddGameListener mAdapterListener;
    private List<GameApp> mApps;
    private Activity mHostActivity;

    public AddGameAdapter(Activity activity) {
        mHostActivity = activity;
        setHasStableIds(true);
    }

    private void onAddBtnClicked(int position) {
        // getAdapterPosition yields -1 while a holder has no current position, such as during a
        // removal, so out-of-range positions are dropped before indexing.
        if (position < 0 || position >= mApps.size()) {
            return;
        }

        if (mAdapterListener != null) {
            GameApp app = mApps.get(position);
            mAdapterListener.onAddGame(app);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the GameApp's hashCode, so after a removal and a refresh the remaining
        // rows keep their ids.
        return mApps.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull AddGameViewHolder holder, int position) {
        GameApp app = mApps.get(position);

        // Glide loads the icon with the GameApp itself as the model and ties the request to the
        // host activity's lifecycle.
        Glide.with(mHostActivity).load(app).into(holder.logoView);
        holder.labelView.setText(app.getLabel(mHostActivity));
    }

    @NonNull
    @Override
    public AddGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_boost_add_app,
                parent, false);
        return new AddGameViewHolder(itemView);
    }

    public void removeData(GameApp app) {
        if (app == null || ImageLoader.isEmpty(mApps)) {
            return;
        }
        // Removes by equality, and only the first matching element.
        mApps.remove(app);
    }

    public void setAdapterListener(AddGameListener listener) {
        mAdapterListener = listener;
    }

    public void setData(List<GameApp> apps) {
        mApps = apps;
    }

    public interface AddGameListener {
        public void onAddGame(GameApp app);
    }

    public class AddGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView logoView;
        public TextView labelView;
        public Button addButton;

        public AddGameViewHolder(View itemView) {
            super(itemView);

            logoView = (ImageView) itemView.findViewById(R.id.iv_logo);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            addButton = (Button) itemView.findViewById(R.id.btn_add);

            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //noinspection deprecation
            onAddBtnClicked(this.getAdapterPosition());
        }
    }
}
