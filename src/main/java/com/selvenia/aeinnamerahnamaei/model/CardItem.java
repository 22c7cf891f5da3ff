/*
 * Immutable data for one card: its page type, title, colour and icon resource ids, and a locked
 * flag fixed at construction. RecyclerViewFragment builds a new set of items on each resume, so a
 * change in lock state shows up through fresh objects, never by changing existing ones.
 */
package com.selvenia.aeinnamerahnamaei.model;

/**
 * One card of a main page list. The type is the page it belongs to, which CardAdapter maps to a
 * screen.
 */
public class CardItem {
    private final int type;
    private final String title;
    private final int colorRes;
    private final int iconRes;
    private final boolean locked;

    public CardItem(int type, String title, int colorRes, int iconRes, boolean locked) {
        this.type = type;
        this.title = title;
        this.colorRes = colorRes;
        this.iconRes = iconRes;
        this.locked = locked;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isLocked() {
        return locked;
    }
}
