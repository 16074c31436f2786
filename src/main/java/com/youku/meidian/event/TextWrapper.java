/*
 * Carries one String in a public final field set by the constructor.
 */
package com.youku.meidian.event;

public final class TextWrapper {
    public final String text;

    public TextWrapper(String text) {
        this.text = text;
    }
}
