/*
 * Backs an expandable, checkable list of files grouped under headers. It keeps a per-group set of
 * checked files and a running byte total of everything checked. Header rows show a three-state
 * checkbox derived from how many of their children are in that set. Child rows show name, size and
 * a type-specific icon. Checking a header goes through setGroupChecked and checking a child
 * through onChildCheckChanged; both adjust totalSize incrementally, refresh the affected rows and
 * report the new total to the listener. recalculateTotalSize rebuilds the total from scratch, and
 * tapping a child opens or plays its file through the listener's activity.
 */
package app.whatsapp.junk.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableGroup;
import com.alsato.boost.mireria.ui.view.MireRiaPartialCheckBox;
import com.alsato.boost.whatsappcleaner.model.JunkGroup;
import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.common.expandable.CheckGroupAdapter;
import app.common.expandable.GroupToggler;
import app.common.expandable.listeners.ChildCheckListener;
import app.common.expandable.models.FlatPosition;
import app.common.expandable.viewholders.CheckChildHolder;
import app.common.expandable.viewholders.GroupHolder;
import com.welvelix.common.Logger;
import app.file.util.FormatUtils;
import app.helper.CommonHelper;
import app.whatsapp.business.FileOpener;
import app.whatsapp.model.JunkFile;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own child-check listener, so the base adapter routes child checkbox clicks back into
 * onChildCheckChanged on this same instance.
 */
public class JunkGroupAdapter extends CheckGroupAdapter
        implements ChildCheckListener, ThinkRecyclerView.b {

    static {
        Logger.create(JunkGroupAdapter.class);
    }

    /**
     * Category code fixed for the adapter's life: 3, 4 and 5 select the voice, audio and document
     * icons in child rows and decide whether a tapped child is played or opened; other values
     * leave the inflated icon and make taps do nothing.
     */
    public int type;
    /**
     * Sum in bytes of all checked files across every group. It is updated by deltas, so it stays
     * correct only while checkedItems changes through the check handlers, or is followed by
     * recalculateTotalSize.
     */
    public long totalSize = 0;

    /**
     * Every use casts this to WhatsAppCleanerJunkMessageActivity.JunkAdapterListener, so the
     * object stored here must be of that type; leaving it null disables size reports, child taps
     * and long presses.
     */
    public GroupListener listener;

    public interface GroupListener {
    }

    public JunkGroupAdapter(List<JunkGroup> junkGroups, int type) {
        super(junkGroups);
        this.type = type;

        // Registers this adapter so the base class calls onChildCheckChanged when a child checkbox
        // is clicked.
        childCheckListener = this;

        // Stable ids come from getItemId, which is built from group and child indices, so
        // RecyclerView can keep row identity across notify calls.
        setHasStableIds(true);

        // Seeds totalSize from files the groups already mark as checked; listener is still null at
        // this point, so nothing is reported yet.
        recalculateTotalSize();
    }

    @Override
    public GroupHolder onCreateGroupViewHolder(final ViewGroup parent, int viewType) {
        View v = CommonHelper.inflateLayout(parent, R.layout.view_whatsapp_junk_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public CheckChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = CommonHelper.inflateLayout(parent, R.layout.list_item_whatsapp_junk_msg, parent, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupHolder holder, int flatPosition, ExpandableGroup group) {
        final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        JunkGroup junkGroup = (JunkGroup) group;

        // Only the row at flat position 0 hides its divider, so no line is drawn above the first
        // header.
        if (flatPosition == 0) {
            headerViewHolder.divider.setVisibility(View.GONE);
        } else {
            headerViewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Collapsed headers rest at 180 degrees and expanded ones at 360, the same end points the
        // holder's expand and collapse animations use.
        boolean expanded = isGroupExpanded(group);
        if (!expanded) {
            headerViewHolder.arrow.setRotation(180);
        } else {
            headerViewHolder.arrow.setRotation(360);
        }

        if (TextUtils.isEmpty(junkGroup.b)) {
            headerViewHolder.title.setText("");
        } else {
            headerViewHolder.title.setText(junkGroup.b);
        }

        // Classifies the group by scanning its children and stops early once both a checked and an
        // unchecked file have been seen, since the result is then partial. For example, A checked
        // then B unchecked gives checkAll false and checkAny true after B. An empty group keeps
        // checkAll true and shows as checked.
        boolean checkAll = true;
        boolean checkAny = false;
        for (Object item : group.c) {
            JunkFile junkItem = (JunkFile) item;
            if (!((JunkGroup) group).checkedItems.contains(junkItem)) {
                checkAll = false;
            } else {
                checkAny = true;
            }

            if (!checkAll && checkAny) {
                break;
            }
        }

        // Check states: 1 checked, 2 unchecked, 3 partially checked
        if (checkAll) {
            headerViewHolder.checkBox.setCheckState(1);
        } else if (checkAny) {
            headerViewHolder.checkBox.setCheckState(3);
        } else {
            headerViewHolder.checkBox.setCheckState(2);
        }
    }

    @Override
    public void onBindChildViewHolder(CheckChildHolder holder, int listIndex, CheckedExpandableGroup group, int childIndex) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        JunkFile junkItem = (JunkFile) group.c.get(childIndex);

        // Both visibility branches are set because holders are recycled, so a divider hidden for
        // one row must be shown again for the next.
        if (childIndex == group.f() - 1) {
            childViewHolder.divider.setVisibility(View.GONE);
        } else {
            childViewHolder.divider.setVisibility(View.VISIBLE);
        }

        childViewHolder.title.setText(junkItem.name);
        childViewHolder.size.setText(FormatUtils.formatSize(junkItem.size));

        if (type == 3) {
            childViewHolder.icon.setImageResource(R.drawable.ic_vector_icon_voice);
        } else if (type == 5) {
            childViewHolder.icon.setImageResource(R.drawable.ic_vector_doc_default);
        } else if (type == 4) {
            childViewHolder.icon.setImageResource(R.drawable.ic_vector_doc_audio);
        }

        // Child checkboxes use only state 1 or 2, taken from membership in the group's
        // checkedItems set.
        if (((JunkGroup) group).checkedItems.contains(junkItem)) {
            childViewHolder.checkBox.setCheckState(1);
        } else {
            childViewHolder.checkBox.setCheckState(2);
        }
    }

    /**
     * Called from header clicks with the header's adapter position; it adds or removes every child
     * of that group in checkedItems, adjusts totalSize and reports it.
     */
    public static void setGroupChecked(JunkGroupAdapter adapter, int groupFlatPosition, boolean checked) {
        FlatPosition ePosition
                = adapter.expandableList.getPosition(groupFlatPosition);
        // Only header positions (type 2) are handled; a child position returns without any change.
        if (ePosition.type != 2) {
            return;
        }

        CheckedExpandableGroup group
                = (CheckedExpandableGroup) adapter.expandableList.groups.get(ePosition.groupIndex);
        JunkGroup junkGroup = (JunkGroup) group;
        List<JunkFile> junkItems
                = group.c;

        // The delta counts only files whose state actually changes, so checking a partly checked
        // group does not double count. For example, children of 10, 20 and 30 bytes with the
        // 20-byte one already checked add 40 bytes.
        if (checked) {
            for (JunkFile junkItem : junkItems) {
                if (!junkGroup.checkedItems.contains(junkItem)) {
                    adapter.totalSize += junkItem.size;
                }
            }

            junkGroup.checkedItems.addAll(junkItems);
        } else {
            for (JunkFile junkItem : junkItems) {
                if (junkGroup.checkedItems.contains(junkItem)) {
                    adapter.totalSize -= junkItem.size;
                }
            }

            junkGroup.checkedItems.removeAll(junkItems);
        }

        // Rebinds the rows right after the header so the children's boxes follow; the header
        // itself is not notified because its click handler already set its box.
        adapter.notifyItemRangeChanged(groupFlatPosition + 1, junkItems.size());

        if (adapter.listener != null) {
            ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) adapter.listener)
                    .onSelectedSizeChanged(adapter.totalSize);
        }
    }

    @Override
    public void onChildCheckChanged(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
        // A negative child index means there is no valid row, so the click is ignored.
        if (childIndex < 0) {
            return;
        }

        JunkGroup junkGroup = (JunkGroup) group;

        JunkFile junkItem = (JunkFile) group.c.get(childIndex);
        if (!isChecked) {
            junkGroup.checkedItems.add(junkItem);
            totalSize += junkItem.size;
        } else {
            junkGroup.checkedItems.remove(junkItem);
            totalSize -= junkItem.size;
        }

        // Rebinds the owning header so its three-state box reflects the new child selection.
        notifyItemChanged(expandableList.getFlatPosition(group));

        if (listener != null) {
            ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).onSelectedSizeChanged(totalSize);
        }
    }

    @Override
    public long getItemId(int flatPosition) {
        FlatPosition ePosition
                = this.expandableList.getPosition(flatPosition);

        if (ePosition.type == 2) {
            return CommonHelper.newStringBuilder("group://")
                    .append(ePosition.groupIndex)
                    .toString()
                    .hashCode();
        } else {
            return CommonHelper.newStringBuilder("child://")
                    .append(ePosition.groupIndex)
                    .append("/")
                    .append(ePosition.childIndex)
                    .toString()
                    .hashCode();
        }
    }

    /**
     * Returns a new set holding the union of every group's checked files; a file present in two
     * groups appears once, by JunkFile equality.
     */
    public Set<JunkFile> getAllJunkItems() {
        Set<JunkFile> junkItems = new HashSet<>();

        for (ExpandableGroup group : this.expandableList.groups) {
            JunkGroup junkGroup = (JunkGroup) group;
            junkItems.addAll(junkGroup.checkedItems);
        }

        return junkItems;
    }

    @Override
    public boolean isEmpty() {
        // True when there are no header or child rows, as counted by the flattened list.
        return getItemCount() == 0;
    }

    /**
     * Rebuilds totalSize from every group's checked set instead of relying on deltas, then reports
     * it; use it after changing checkedItems directly.
     */
    public void recalculateTotalSize() {
        totalSize = 0L;
        for (ExpandableGroup group : this.expandableList.groups) {
            JunkGroup junkGroup = (JunkGroup) group;
            for (JunkFile junkItem : junkGroup.checkedItems) {
                totalSize += junkItem.size;
            }
        }

        if (listener != null) {
            ((WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener).onSelectedSizeChanged(totalSize);
        }
    }

    /**
     * Walks flat positions and toggles each group whose expanded flag is false. getItemCount is
     * re-read on each pass because toggling changes the number of flat rows.
     */
    public void collapseUncheckedGroups() {
        for (int i = 0; i < this.getItemCount(); i++) {
            GroupToggler helper = this.expandController;
            int groupIndex
                    = helper.expandableList.getPosition(i).groupIndex;

            if (!this.expandController.expandableList.expandedGroups[groupIndex]) {
                // This group is not expanded.
                this.expandController.toggleGroup(i);
            }
        }
    }

    /**
     * Header row: checkbox clicks are handled here and every other click is passed to the base
     * holder.
     */
    public class HeaderViewHolder extends GroupHolder {
        public ImageView arrow;
        public TextView title;
        public PartialCheckBox checkBox;
        public View divider;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            arrow = itemView.findViewById(R.id.iv_arrow);
            title = itemView.findViewById(R.id.tv_title);
            divider = itemView.findViewById(R.id.v_divider);

            checkBox = itemView.findViewById(R.id.cb_select);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void animateExpand() {
            // The animation end values match the rotations set in onBindGroupViewHolder, so a
            // later rebind leaves the arrow where the animation stopped.
            CommonHelper.animateFloat(arrow, View.ROTATION,
                    new float[]{180, 360}, 300);
        }

        @Override
        public void animateCollapse() {
            CommonHelper.animateFloat(arrow, View.ROTATION,
                    new float[]{360, 180}, 300);
        }

        @Override
        public void onClick(View view) {
            if (view == checkBox) {
                // The box is set at once so it shows its new state before setGroupChecked rebinds
                // the children; a fully checked box (1) becomes unchecked.
                int checkState = checkBox.getCheckState();
                // Partially checked (3) or unchecked (2) groups become fully checked
                if (checkState != 3 && checkState != 2) {
                    checkBox.setCheckState(2);
                    setGroupChecked(JunkGroupAdapter.this, getAdapterPosition(), false);
                } else {
                    checkBox.setCheckState(1);
                    setGroupChecked(JunkGroupAdapter.this, getAdapterPosition(), true);
                }
            } else {
                super.onClick(view);
            }
        }
    }

    /**
     * Child row: checkbox clicks go to the base checkable holder, while taps and long presses on
     * the row itself are handled here.
     */
    public class ChildViewHolder extends CheckChildHolder
            implements View.OnLongClickListener, View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public TextView size;
        public View divider;
        public MireRiaPartialCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
            size = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.pcb_state);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);

            divider = itemView.findViewById(R.id.v_divider);
        }

        @Override
        public void onClick(View view) {
            if (view == checkBox) {
                super.onClick(view);
            } else if (view == itemView) {
                if (listener == null) {
                    return;
                }

                // Resolves the file from the current adapter position so the tap acts on the row
                // as it is bound now; header positions are ignored.
                FlatPosition ePosition
                        = expandableList.getPosition(getAdapterPosition());

                if (ePosition.type == 2) {
                    return;
                }

                List<JunkFile> junkItems
                        = expandableList.groups.get(ePosition.groupIndex).c;

                JunkFile junkItem = junkItems.get(ePosition.childIndex);
                WhatsAppCleanerJunkMessageActivity.JunkAdapterListener junkListener =
                        (WhatsAppCleanerJunkMessageActivity.JunkAdapterListener) listener;
                WhatsAppCleanerJunkMessageActivity.LOGGER.debug("==> onClickItem");
                // Voice and audio files are played, documents are opened
                if (type != 3 && type != 4) {
                    if (type == 5) {
                        // The file is opened with the activity held by the listener as context.
                        FileOpener.openDocument(junkListener.this$0, junkItem.path);
                    }
                } else {
                    FileOpener.playAudio(junkListener.this$0, junkItem.path);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Resolves the file the same way as onClick but always returns false, so the long
            // press is never consumed.
            if (listener == null) {
                return false;
            }

            FlatPosition ePosition
                    = expandableList.getPosition(getAdapterPosition());

            if (ePosition.type == 2) {
                return false;
            }

            List<JunkFile> junkItems
                    = expandableList.groups.get(ePosition.groupIndex).c;

            JunkFile junkItem = junkItems.get(ePosition.childIndex);
            WhatsAppCleanerJunkMessageActivity.LOGGER.debug("==> onLongClickItem");

            return false;
        }

        @Override
        public Checkable getCheckableView() {
            return checkBox;
        }
    }
}
