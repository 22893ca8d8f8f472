package app.taskresult;

import android.view.View;

/**
 * What a card of the task result page does when it, or its button, is clicked.
 */
public interface ClickAction {
    void onClick(View view);
}
