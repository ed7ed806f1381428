/*
 * Holds three ints for one list entry, id, nameIds and imgId, set either through the
 * three-argument constructor or through setters after the empty one.
 */
package com.dornenex.healthu.entity;

/** A card of the home screen: its id, name (string resource) and icon. */
public class MainInterfaceItem {
    private int id;
    private int nameIds;
    private int imgId;

    /**
     * Leaves all three ints at 0.
     */
    public MainInterfaceItem() {
    }

    /**
     * Arguments are stored in the order given, with no check.
     */
    public MainInterfaceItem(int id, int nameIds, int imgId) {
        this.id = id;
        this.nameIds = nameIds;
        this.imgId = imgId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNameIds() {
        return nameIds;
    }

    public void setNameIds(int nameIds) {
        this.nameIds = nameIds;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
