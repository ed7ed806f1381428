// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a row that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
