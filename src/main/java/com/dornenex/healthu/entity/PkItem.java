/*
 * Holds one comparison row as three Strings (name, value and value2) and an int type, filled
 * either through the four-argument constructor or through setters.
 */
package com.dornenex.healthu.entity;

/** One row of a two-record comparison: the metric, both values and the arrow (0 = none). */
public class PkItem {
    private String name;
    private String value;
    private String value2;
    /**
     * type is an unchecked int, and the empty constructor leaves it 0.
     */
    private int type;

    public PkItem() {
    }

    /**
     * Both values are Strings, so the caller formats numbers before building a row.
     */
    public PkItem(String name, String value, String value2, int type) {
        this.name = name;
        this.value = value;
        this.value2 = value2;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
