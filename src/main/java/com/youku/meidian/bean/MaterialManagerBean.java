package com.youku.meidian.bean;

/**
 * A material the user owns, as listed by the material manager.
 */
public class MaterialManagerBean extends BaseBean {
    private Long id;
    private String name;
    private String cover;
    private long size;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
