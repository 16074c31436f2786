/*
 * Orders material beans by the order date stored in the material database, newest first, with
 * beans lacking a date placed last.
 */
package com.youku.meidian.util;

import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;

import java.util.Comparator;
import java.util.Date;

public final class MaterialDateComparator implements Comparator {

    private EffectDbManager dao;

    public MaterialDateComparator() {	
        ManagerFactory.getInstance();
        // The return value of getInstance is unused; the dao is read from getMaterialManager
        // afterwards.
        dao = ManagerFactory.getMaterialManager();
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        MaterialManagerBean bean0 = (MaterialManagerBean) arg0;
        MaterialManagerBean bean1 = (MaterialManagerBean) arg1;

        // Each comparison makes two database lookups, so a sort of n beans makes roughly 2 n log n
        // of them.
        Date date0 = dao.getMaterialOrderDate(bean0.getId());
        Date date1 = dao.getMaterialOrderDate(bean1.getId());

        // A missing date ranks after any present date; two missing dates are equal.
        if (date0 == null || date1 == null) {
            return date0 == null ? (date1 == null ? 0 : 1) : -1;
        }

        // Reversed order puts later dates first: when bean0's date is later,
        // date1.compareTo(date0) is negative and bean0 sorts ahead.
        return date1.compareTo(date0);
    }

}
