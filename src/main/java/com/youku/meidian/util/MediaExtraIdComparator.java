package com.youku.meidian.util;

import com.youku.meidian.greendao.Media;

import java.util.Comparator;

public final class MediaExtraIdComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Media m1 = (Media) o1;
        Media m2 = (Media) o2;
        // Descending by extra id. For example, ids 3 and 7 give 7 - 3 = 4 > 0, so 7 sorts first.
        Integer id1 = m1.getExtra_id();
        Integer id2 = m2.getExtra_id();
        // Media without an extra id sorts after all media that have one.
        if (id1 == null || id2 == null) {
            return id1 == null ? (id2 == null ? 0 : 1) : -1;
        }
        return id2 - id1;
    }
}
