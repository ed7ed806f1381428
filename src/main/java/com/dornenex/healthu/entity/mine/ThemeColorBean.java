/*
 * Holds one colour value and whether the picker marks it as chosen. The class has plain getters
 * and setters and checks nothing.
 */
package com.dornenex.healthu.entity.mine;

/** One theme colour of the theme picker. */
public class ThemeColorBean {
    private int color;
    /**
     * Starts false, so a new bean is unselected until setSelected(true).
     */
    private boolean selected;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
