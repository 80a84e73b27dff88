/*
 * Plain data holder for one list card: its label, its icon drawable id and, for sticker series,
 * its price.
 */
package com.telranor.model;

/**
 * One card of a list: a label, an icon drawable and, for sticker series, a price.
 */
public class CardItem {
    private String label;
    private int iconRes;
    private String price;

    /**
     * setTitle fills the field read back by getLabel; the setter and getter names differ.
     */
    public void setTitle(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setImage(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    /**
     * Stays null unless set, which is the case for cards that are not sticker series.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return this.price;
    }
}
