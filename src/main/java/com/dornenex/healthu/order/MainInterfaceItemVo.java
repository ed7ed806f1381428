/*
 * Child row of the expandable order list. It wraps one MainInterfaceItem together with its own
 * group, the parent group it sits under and its position within the order, all as public fields
 * with matching getters and setters.
 */
package com.dornenex.healthu.order;

import com.dornenex.healthu.entity.MainInterfaceItem;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MainInterfaceItemVo implements MultiItemEntity, Serializable {

    public OrderGroup group;
    public OrderGroup parent;
    public int positionInOrder;
    public MainInterfaceItem item;

    public OrderGroup getGroup() {
        return group;
    }

    public MainInterfaceItem getItem() {
        return item;
    }

    public OrderGroup getParent() {
        return parent;
    }

    public int getPositionInOrder() {
        return positionInOrder;
    }

    public void setGroup(OrderGroup group) {
        this.group = group;
    }

    public void setItem(MainInterfaceItem item) {
        this.item = item;
    }

    public void setParent(OrderGroup parent) {
        this.parent = parent;
    }

    public void setPositionInOrder(int positionInOrder) {
        this.positionInOrder = positionInOrder;
    }

    @Override
    public int getItemType() {
        // Item type 0 marks a child row, while MainInterfaceItemTitle headers use 2.
        return 0;
    }
}
