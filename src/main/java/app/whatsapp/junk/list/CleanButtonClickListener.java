package app.whatsapp.junk.list;

import android.view.View;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

/**
 * Cleans the WhatsApp junk files (the row with the clean button) from the main screen.
 */
public final class CleanButtonClickListener implements View.OnClickListener {
    public final JunkMessageAdapter.CleanViewHolder holder;

    public CleanButtonClickListener(JunkMessageAdapter.CleanViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        JunkMessageAdapter adapter = (JunkMessageAdapter) holder.getBindingAdapter();
        int position = holder.getAdapterPosition();
        if (position < 0 || !(adapter.itemClickListener instanceof WhatsAppCleanerMainActivity.ItemClickHandler)) {
            return;
        }
        WhatsAppCleanerMainActivity activity = ((WhatsAppCleanerMainActivity.ItemClickHandler) adapter.itemClickListener).this$0;
        view.setEnabled(false);
        activity.getPresenter().cleanJunkFiles(adapter.junkItems.get(position));
    }
}
