/*
 * Click listener that setData installs on a card; it forwards each card click to the card data's
 * action and passes the card view in.
 */
package f.k.a.l.z.view;

import android.view.View;

import app.taskresult.ClickAction;
import f.k.a.l.z.model.BaseCardData;

public final class ActionClickListener implements View.OnClickListener {
    public final BaseTaskResultCardView cardData;


    public ActionClickListener(BaseTaskResultCardView cardData) {
        this.cardData = cardData;
    }

    @Override
    public final void onClick(View v) {
        BaseTaskResultCardView cardView =this.cardData;
        BaseCardData data;
        // Data is read at click time, not at install time, so a later setData is picked up; a null
        // data or null action makes the click do nothing.
        if ((data=cardView.data) != null) {
            ClickAction action = data.action;
            if (action != null) {
                action.onClick(cardView);
            }
        }
    }
}
