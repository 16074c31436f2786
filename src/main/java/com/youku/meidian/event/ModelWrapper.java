package com.youku.meidian.event;

import com.youku.meidian.config.PageType;

/**
 * Asks the page of this type to reload.
 */
public final class ModelWrapper {
    public final PageType model;

    public ModelWrapper(PageType model) {
        this.model = model;
    }
}
