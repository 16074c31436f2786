/*
 * Plain holder for one row of the MUSIC table, with one field per MusicDao column. MusicDao fills
 * it through the all-fields constructor or the setters and reads it back through the getters.
 */
package com.youku.meidian.greendao.effect;

/**
 * A background music (table MUSIC); default4 holds the download time that orders the list.
 */
public class Music {

    /**
     * Boxed so that it can stay null until an insert assigns the row id.
     */
    private Long id;
    private String name;
    private String type_name;
    private String color;
    private String url;
    private String md5;
    private String filename;
    /**
     * Kept as text, matching the TEXT column, so no number parsing happens here.
     */
    private String price;
    /**
     * Primitive like is_system, state and zipSize, so it is stored in a NOT NULL column and
     * defaults to 0 or false.
     */
    private int buy;
    private boolean is_system;
    private int state;
    private long zipSize;
    private String default4;

    /**
     * Leaves every object field null and every primitive field at 0 or false.
     */
    public Music() {
    }

    /**
     * The parameters follow the column order that MusicDao.readEntity passes from the cursor, so
     * reordering them breaks loading.
     */
    public Music(Long id, String name, String type_name, String color, String url, String md5, String filename, String price, int buy, boolean is_system, int state, long zipSize, String default4) {
        this.id = id;
        this.name = name;
        this.type_name = type_name;
        this.color = color;
        this.url = url;
        this.md5 = md5;
        this.filename = filename;
        this.price = price;
        this.buy = buy;
        this.is_system = is_system;
        this.state = state;
        this.zipSize = zipSize;
        this.default4 = default4;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public boolean getIs_system() {
        return is_system;
    }

    public void setIs_system(boolean is_system) {
        this.is_system = is_system;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getZipSize() {
        return zipSize;
    }

    public void setZipSize(long zipSize) {
        this.zipSize = zipSize;
    }

    public String getDefault4() {
        return default4;
    }

    public void setDefault4(String default4) {
        this.default4 = default4;
    }
}
