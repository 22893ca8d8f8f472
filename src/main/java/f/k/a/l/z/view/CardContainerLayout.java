/*
 * Vertical LinearLayout for stacking task-result cards; its public cards list is never assigned
 * inside this class.
 */
package f.k.a.l.z.view;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

public class CardContainerLayout extends LinearLayout {

    public List<BaseTaskResultCardView<?>> cards;

    public CardContainerLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
