/*
 * Captures List<MaterialManagerBean> as a generic superclass for parseMaterialManagers.
 */
package com.youku.meidian.util;

import com.youku.json.reflect.TypeToken;
import com.youku.meidian.bean.MaterialManagerBean;

import java.util.List;

final class MaterialManagerType extends TypeToken<List<MaterialManagerBean>> {
}
