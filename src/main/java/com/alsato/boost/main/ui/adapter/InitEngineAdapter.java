/*
 * Lists engine initialization steps in a RecyclerView, each row showing a title, a status text and
 * an icon. The host hands over the list through setData. onBindViewHolder turns each entry's
 * processing flag into either an endlessly spinning icon or a static done icon. It colors the
 * status text by comparing it with the host activity's localized done string, which is the only
 * use of the activity.
 */
package com.alsato.boost.main.ui.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.util.ViewInflater;
import lib.boost.app.main.model.InitEngineInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class InitEngineAdapter extends RecyclerView.Adapter<InitEngineAdapter.InitEngineViewHolder> {

    private final Activity mHostActivity;
    /**
     * Held by reference without copying. Null means no rows, since getItemCount then returns 0.
     */
    private List<InitEngineInfo> mInitEngineInfos;

    public InitEngineAdapter(Activity hostActivity) {
        mHostActivity = hostActivity;
    }

    @Override
    public int getItemCount() {
        return mInitEngineInfos == null ? 0 : mInitEngineInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final InitEngineViewHolder holder, int position) {
        InitEngineInfo initEngineInfo = mInitEngineInfos.get(position);

        // Rows are recycled, so both branches fully set the icon and its animator state; otherwise
        // a finished row could keep spinning from an earlier binding.
        if (initEngineInfo.processing) {
            holder.iconView.setImageResource(R.drawable.ic_init_processing);

            // Keep spinning the icon until the engine finishes
            holder.iconView.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each finished 360 degree turn queues another on the same animator, whose
                    // listener is still this one, so rotation continues until the else branch
                    // clears it.
                    holder.iconView.animate().rotationBy(360).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Starts the first one-second linear turn; the listener above chains every following
            // turn.
            holder.iconView.animate().rotationBy(360).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
        } else {
            // The listener is cleared before cancelling so the end callback that cancel fires
            // cannot queue another turn.
            holder.iconView.animate().setListener(null);
            holder.iconView.animate().cancel();
            holder.iconView.setImageResource(R.drawable.ic_vector_init_ok);
        }

        // TextUtils.equals is null-safe, so a null info simply gets the second color.
        if (TextUtils.equals(initEngineInfo.info, mHostActivity.getString(R.string.done))) {
            holder.infoView.setTextColor(0xFF36C27F);
        } else {
            holder.infoView.setTextColor(0xff808080);
        }

        holder.titleView.setText(initEngineInfo.title);
        holder.infoView.setText(initEngineInfo.info);
    }

    @NonNull
    @Override
    public InitEngineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InitEngineViewHolder(ViewInflater.inflate(parent, R.layout.list_item_init_engine_item, parent, false));
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh after replacing the list.
     */
    public void setData(List<InitEngineInfo> data) {
        mInitEngineInfos = data;
    }

    public static class InitEngineViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView infoView;

        /**
         * Looks up the three child views once per holder so binding does not search the hierarchy
         * again.
         */
        public InitEngineViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            infoView = itemView.findViewById(R.id.tv_info);
        }
    }
}
