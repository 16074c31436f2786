/*
 * A plain effect record with getters and setters. The ten fields from effect_id to effect_new are
 * the ones EffectDao stores; effect_progress and effect_state stay in memory only, so an entity
 * loaded from the table has them at 0.
 */
package com.youku.meidian.greendao.effect;

public class Effect {

    /**
     * Primary key in EffectDao; getKey and updateKeyAfterInsert return it.
     */
    private String effect_id;
    private int effect_type;
    private String effect_name;
    private String effect_bg_color;
    private String effect_url;
    private String effect_md5;
    /**
     * Stored as text, so getEffects orders it as text: "10" sorts before "9".
     */
    private String effect_index;
    private String effect_music_id;
    private String effect_icon;
    /**
     * A NULL in the table is read back as 0.
     */
    private int effect_new;

    /**
     * Not stored by EffectDao; both start at 0 and are not changed by a database read.
     */
    private int effect_progress;
    private int effect_state;

    /**
     * Strings start null and ints start 0.
     */
    public Effect() {

    }

    /**
     * Only the key is set, which is enough for lookups and deletes by key.
     */
    public Effect(String effect_id) {
        this.effect_id = effect_id;

    }

    /**
     * The parameter order follows the table's column order, and EffectDao.readEntity relies on it;
     * progress and state are not parameters.
     */
    public Effect(String effect_id, int effect_type, String effect_name, String effect_bg_color, String effect_url, String effect_md5, String effect_index, String effect_music_id, String effect_icon, int effect_new) {
        this.effect_id = effect_id;
        this.effect_type = effect_type;
        this.effect_name = effect_name;
        this.effect_bg_color = effect_bg_color;
        this.effect_url = effect_url;
        this.effect_md5 = effect_md5;
        this.effect_index = effect_index;
        this.effect_music_id = effect_music_id;
        this.effect_icon = effect_icon;
        this.effect_new = effect_new;
    }

    public String getEffect_id() {
        return effect_id;
    }

    public void setEffect_id(String effect_id) {
        this.effect_id = effect_id;
    }

    public int getEffect_type() {
        return effect_type;
    }

    public void setEffect_type(int effect_type) {
        this.effect_type = effect_type;
    }

    public String getEffect_name() {
        return effect_name;
    }

    public void setEffect_name(String effect_name) {
        this.effect_name = effect_name;
    }

    public String getEffect_bg_color() {
        return effect_bg_color;
    }

    public void setEffect_bg_color(String effect_bg_color) {
        this.effect_bg_color = effect_bg_color;
    }

    public String getEffect_url() {
        return effect_url;
    }

    public void setEffect_url(String effect_url) {
        this.effect_url = effect_url;
    }

    public String getEffect_md5() {
        return effect_md5;
    }

    public void setEffect_md5(String effect_md5) {
        this.effect_md5 = effect_md5;
    }

    public String getEffect_index() {
        return effect_index;
    }

    public void setEffect_index(String effect_index) {
        this.effect_index = effect_index;
    }

    public String getEffect_music_id() {
        return effect_music_id;
    }

    public void setEffect_music_id(String effect_music_id) {
        this.effect_music_id = effect_music_id;
    }

    public String getEffect_icon() {
        return effect_icon;
    }

    public void setEffect_icon(String effect_icon) {
        this.effect_icon = effect_icon;
    }

    public int getEffect_new() {
        return effect_new;
    }

    public void setEffect_new(int effect_new) {
        this.effect_new = effect_new;
    }

    public int getEffect_progress() {
        return effect_progress;
    }

    /**
     * No range check; any int is kept as given.
     */
    public void setEffect_progress(int effect_progress) {
        this.effect_progress = effect_progress;
    }

    public int getEffect_state() {
        return effect_state;
    }

    /**
     * The value is never written to the table, so it is lost when the entity is reloaded.
     */
    public void setEffect_state(int effect_state) {
        this.effect_state = effect_state;
    }
}
