package com.youku.meidian.util;

import com.youku.meidian.greendao.Media;

import java.util.Comparator;

public final class MediaExtraIdComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        Media m1 = (Media) o1;
        Media m2 = (Media) o2;
        // Descending by extra id. For example, ids 3 and 7 give 7 - 3 = 4 > 0, so 7 sorts first.
        return m2.getExtra_id() - m1.getExtra_id();
    }
}
