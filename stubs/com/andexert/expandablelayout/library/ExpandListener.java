// Part of the small working replacement for ExpandableLayout (andexert), written for this project.
package com.andexert.expandablelayout.library;

/**
 * Told after an ExpandableLayout opens or closes.
 */
public interface ExpandListener {
    void onExpand();

    void onCollapse();
}
