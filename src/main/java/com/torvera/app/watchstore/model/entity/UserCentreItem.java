/*
 * Plain holder for an int image resource value and a name; both start as 0 and null and change
 * only through setters.
 */
package com.torvera.app.watchstore.model.entity;

/**
 * package_name com.torvera.app.watchstore.model.entity
 */
public class UserCentreItem {
    private int itemImgRes;
    private String itemName;

    public int getItemImgRes() {
        return itemImgRes;
    }

    public void setItemImgRes(int itemImgRes) {
        this.itemImgRes = itemImgRes;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
