package lib.common.core.ui.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator of the junk list: check state changes redraw the row in place, without a cross-fade.
 */
public class JunkItemAnimator extends DefaultItemAnimator {

    public JunkItemAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        return true;
    }
}
