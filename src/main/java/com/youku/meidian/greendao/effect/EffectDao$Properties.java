package com.youku.meidian.greendao.effect;

import a.a.a.f;

/**
 * Properties of entity Effect, referencing its column names.
 */
public class EffectDao$Properties {

    /**
     * The ordinals 0 to 9 match the column order in EffectDao.createTable. Only Effect_id passes
     * true, and it is the only PRIMARY KEY column.
     */
    public final static f Effect_id = new f(0, String.class, "effect_id", true, "EFFECT_ID");
    public final static f Effect_type = new f(1, int.class, "effect_type", false, "EFFECT_TYPE");
    public final static f Effect_name = new f(2, String.class, "effect_name", false, "EFFECT_NAME");
    public final static f Effect_bg_color = new f(3, String.class, "effect_bg_color", false, "EFFECT_BG_COLOR");
    public final static f Effect_url = new f(4, String.class, "effect_url", false, "EFFECT_URL");
    public final static f Effect_md5 = new f(5, String.class, "effect_md5", false, "EFFECT_MD5");
    public final static f Effect_index = new f(6, String.class, "effect_index", false, "EFFECT_INDEX");
    public final static f Effect_music_id = new f(7, String.class, "effect_music_id", false, "EFFECT_MUSIC_ID");
    public final static f Effect_icon = new f(8, String.class, "effect_icon", false, "EFFECT_ICON");
    /**
     * This one uses Integer.class while the other int fields use int.class. EFFECT_NEW is the only
     * INTEGER column without NOT NULL.
     */
    public final static f Effect_new = new f(9, Integer.class, "effect_new", false, "EFFECT_NEW");

}
