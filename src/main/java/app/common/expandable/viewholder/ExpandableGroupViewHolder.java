package app.common.expandable.viewholder;

import android.view.View;

import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.GroupViewHolder;

/**
 * {@link GroupViewHolder} under the name the junk list knows it by.
 */
public abstract class ExpandableGroupViewHolder extends GroupViewHolder {
    public ExpandableGroupViewHolder(View itemView) {
        super(itemView);
    }
}
