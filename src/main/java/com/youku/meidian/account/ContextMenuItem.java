/*
 * Mutable menu entry whose setters return the same item so calls can be chained. Text defaults to
 * empty and color defaults to black.
 */
package com.youku.meidian.account;

import android.graphics.Color;

public final class ContextMenuItem {

    /**
     * Returned as the row id by ContextMenuAdapter.
     */
    int id;

    String text = "";

    int textColor = Color.BLACK;

    public final int getId() {
        return id;
    }
    public final ContextMenuItem setId(int id) {
        this.id = id;
        return this;
    }
    public final ContextMenuItem setText(String text) {
        this.text = text;
        return this;
    }
    public final ContextMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
