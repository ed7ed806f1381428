/*
 * Pairs one OrderGroup with its list of cards. The setter stores the list reference it is given.
 */
package com.dornenex.healthu.order;

import java.util.List;

/** A group of home cards in their order. */
public class OrderGroupItemVo {
    private OrderGroup group;
    /**
     * Null until setItemVos is called.
     */
    private List<OrderItemVo> itemVos;

    public OrderGroup getGroup() {
        return group;
    }

    public void setGroup(OrderGroup group) {
        this.group = group;
    }

    public List<OrderItemVo> getItemVos() {
        return itemVos;
    }

    public void setItemVos(List<OrderItemVo> itemVos) {
        this.itemVos = itemVos;
    }
}
