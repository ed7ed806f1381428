// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a row that holds child rows and can be opened.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
