/*
 * Describes a card by its group, its id and its position in the group's order. The three
 * constructors set none, two or all three of these fields.
 */
package com.dornenex.healthu.order;

/** A home card in its group, with its place in the group's order. */
public class OrderItemVo {
    private OrderGroup group;
    private int id;
    /**
     * Stays 0 unless set by the three-argument constructor or setOrderId.
     */
    private int orderId;

    public OrderItemVo() {
    }

    /**
     * Leaves orderId at 0.
     */
    public OrderItemVo(OrderGroup group, int id) {
        this.group = group;
        this.id = id;
    }

    public OrderItemVo(OrderGroup group, int id, int orderId) {
        this.group = group;
        this.id = id;
        this.orderId = orderId;
    }

    public OrderGroup getGroup() {
        return group;
    }

    public void setGroup(OrderGroup group) {
        this.group = group;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
