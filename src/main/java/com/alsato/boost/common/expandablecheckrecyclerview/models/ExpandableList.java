package com.alsato.boost.common.expandablecheckrecyclerview.models;

import java.util.List;

/**
 * Groups and which of them are expanded, and the mapping between flat adapter positions and
 * group/child indexes: a group row, then its children when it is expanded.
 */
public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroups;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroups = new boolean[groups.size()];
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return expandedGroups[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int groupItemCount = numberOfVisibleItemsInGroup(i);
            if (remaining == 0) {
                return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1, flatPos);
            } else if (remaining < groupItemCount) {
                return new ExpandableListPosition(ExpandableListPosition.CHILD, i, remaining - 1, flatPos);
            }
            remaining -= groupItemCount;
        }
        throw new IllegalStateException("Unknown state: " + flatPos);
    }

    public ExpandableListPosition getPosition(int flatPos) {
        return getUnflattenedPosition(flatPos);
    }

    public int getFlattenedGroupIndex(int groupIndex) {
        int flatIndex = 0;
        for (int i = 0; i < groupIndex; i++) {
            flatIndex += numberOfVisibleItemsInGroup(i);
        }
        return flatIndex;
    }

    public int getFlattenedGroupIndex(ExpandableGroup group) {
        return getFlattenedGroupIndex(groups.indexOf(group));
    }

    public int getFlatPosition(ExpandableGroup group) {
        return getFlattenedGroupIndex(group);
    }
}
