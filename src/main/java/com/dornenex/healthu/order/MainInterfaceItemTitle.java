/*
 * Group header row for a multi-type expandable list. It holds its child MainInterfaceItemVo rows
 * through AbstractExpandableItem, reports item type 2 at level 0, and carries a group, index,
 * position and order flag as public fields with getters and setters.
 */
package com.dornenex.healthu.order;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MainInterfaceItemTitle extends AbstractExpandableItem<MainInterfaceItemVo> implements MultiItemEntity, Serializable {

    public boolean order;
    public int index;
    public OrderGroup group;
    public MainInterfaceItemType position;

    public OrderGroup getGroup() {
        return group;
    }

    public int getIndex() {
        return index;
    }

    public MainInterfaceItemType getPosition() {
        return position;
    }

    public boolean isOrder() {
        return order;
    }

    public void setGroup(OrderGroup group) {
        this.group = group;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public void setPosition(MainInterfaceItemType position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        // Type 2 marks a header, and child rows return 0; an adapter that maps types to layouts
        // must use the same numbers.
        return 2;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
