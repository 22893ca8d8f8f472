package com.alsato.boost.common.expandablecheckrecyclerview.listeners;

public interface OnGroupClickListener {
    /**
     * @return true when the click collapsed the group, false when it expanded it
     */
    boolean onGroupClick(int flatPos);
}
