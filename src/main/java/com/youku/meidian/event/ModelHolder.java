package com.youku.meidian.event;

import com.youku.meidian.config.PageType;

/**
 * A main tab was tapped again.
 */
public final class ModelHolder {
    private final PageType model;

    public ModelHolder(PageType model) {
        this.model = model;
    }

    public PageType getModel() {
        return model;
    }
}
