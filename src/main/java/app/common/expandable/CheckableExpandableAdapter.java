package app.common.expandable;

import android.view.View;

import com.alsato.boost.common.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

import java.util.List;

import app.common.expandable.listener.OnChildCheckChangedListener;
import app.common.expandable.viewholder.ExpandableGroupViewHolder;

/**
 * The expandable check list whose child clicks go to {@link #childCheckListener}; the clicked child is
 * drawn again afterwards.
 */
public abstract class CheckableExpandableAdapter extends CheckableChildRecyclerViewAdapter<ExpandableGroupViewHolder, CheckableChildViewHolder> {
    public OnChildCheckChangedListener childCheckListener;

    public CheckableExpandableAdapter(List<? extends CheckedExpandableGroup> groups) {
        super(groups);
        setChildClickListener(new OnCheckChildClickListener() {
            @Override
            public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
                if (childCheckListener != null) {
                    childCheckListener.onChildCheckChanged(v, isChecked, group, childIndex);
                }
                // The child's check box shows the new state
                notifyItemChanged(expandableList.getFlattenedGroupIndex(group) + childIndex + 1);
            }
        });
    }
}
