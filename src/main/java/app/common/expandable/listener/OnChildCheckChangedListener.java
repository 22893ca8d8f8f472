package app.common.expandable.listener;

import android.view.View;

import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;

/**
 * Told when a child row of an expandable check list is clicked.
 */
public interface OnChildCheckChangedListener {
    /**
     * @param checked the check state of the child before the click
     */
    void onChildCheckChanged(View v, boolean checked, CheckedExpandableGroup group, int childIndex);
}
