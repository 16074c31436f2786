/*
 * Holds one shop collection with only getters and no setters, so its fields are filled from
 * outside by field access, under the names of the reply's keys.
 */
package com.youku.meidian.bean;

import java.util.List;

/**
 * A collection of the material shop; sub_ids are the ids of its materials.
 */
public class MaterialCollectionBean extends BaseBean {
    /**
     * A boxed Long, so it is null when the reply has no id.
     */
    private Long id;
    private String name;
    private String cover;
    private int price;
    private int buyed;
    private int is_new;
    private String scene;
    private long size;
    /**
     * May be null when the reply has no such key; getSub_ids returns this list itself, not a copy.
     */
    private List<Long> sub_ids;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getPrice() {
        return price;
    }

    public int getBuyed() {
        return buyed;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getScene() {
        return scene;
    }

    public long getSize() {
        return size;
    }

    public List<Long> getSub_ids() {
        return sub_ids;
    }
}
