/*
 * Pairs an icon resource id with a text label in public fields.
 */
package com.example.aspdemo.app.model;

public class PanelItem {
    public int iconResId;
    public String text;

    public PanelItem(int iconResId, String text) {
        this.iconResId = iconResId;
        this.text = text;
    }
}
