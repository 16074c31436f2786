package com.youku.meidian.util;

import com.youku.meidian.bean.MaterialManagerBean;
import com.youku.meidian.data.user.EffectDbManager;
import com.youku.meidian.data.user.ManagerFactory;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts the latest order date first, with a database lookup per bean on every comparison.
 */
public final class MaterialDateComparator implements Comparator {

    private EffectDbManager dao;

    public MaterialDateComparator() {	
        ManagerFactory.getInstance();
        dao = ManagerFactory.getMaterialManager();
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        MaterialManagerBean bean0 = (MaterialManagerBean) arg0;
        MaterialManagerBean bean1 = (MaterialManagerBean) arg1;

        Date date0 = dao.getMaterialOrderDate(bean0.getId());
        Date date1 = dao.getMaterialOrderDate(bean1.getId());

        // A missing date on either side always ranks arg0 after arg1.
        if (date0 == null || date1 == null) {
            return 1;
        }

        return date0.before(date1) ? 1 : -1;
    }

}
