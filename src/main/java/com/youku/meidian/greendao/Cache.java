/*
 * Plain entity with five nullable fields. Its full constructor takes them in CacheDao's column
 * order: id, json_url, json_user_id, json_cache_string, create_time. CacheDao builds instances
 * from cursors and reads them back through the getters.
 */
package com.youku.meidian.greendao;

/**
 * A cached JSON list per user and key (table CACHE).
 */
public class Cache {

    /**
     * Null until inserted; CacheDao then sets it to the row id.
     */
    private Long id;
    private String json_url;
    private String json_user_id;
    private String json_cache_string;
    /**
     * Held as a String and stored as TEXT, so nothing here parses or sorts it as a time.
     */
    private String create_time;

    public Cache() {
    }

    public Cache(Long id, String json_url, String json_user_id, String json_cache_string, String create_time) {
        this.id = id;
        this.json_url = json_url;
        this.json_user_id = json_user_id;
        this.json_cache_string = json_cache_string;
        this.create_time = create_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJson_url() {
        return json_url;
    }

    public void setJson_url(String json_url) {
        this.json_url = json_url;
    }

    public String getJson_user_id() {
        return json_user_id;
    }

    public void setJson_user_id(String json_user_id) {
        this.json_user_id = json_user_id;
    }

    public String getJson_cache_string() {
        return json_cache_string;
    }

    public void setJson_cache_string(String json_cache_string) {
        this.json_cache_string = json_cache_string;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
