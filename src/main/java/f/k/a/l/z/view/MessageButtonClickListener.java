/*
 * Handles the message card's button by running the data's second action with the card as its
 * argument.
 */
package f.k.a.l.z.view;

import android.view.View;

import f.k.a.l.z.model.MessageCardData;

public class MessageButtonClickListener implements View.OnClickListener {
    public final TaskResultMessageCardView messageCard;
    public final MessageCardData data;

    public MessageButtonClickListener(TaskResultMessageCardView messageCard, MessageCardData data) {
        this.messageCard = messageCard;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // No null check is needed here, because TaskResultMessageCardView installs this listener
        // only when action2 is non-null.
        data.action2.onClick(messageCard);
    }
}
