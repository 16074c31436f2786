/*
 * Captures List<MaterialCollectionBean> as a generic superclass so JsonUtils can give Gson the
 * full list type.
 */
package com.youku.meidian.util;

import com.youku.json.reflect.TypeToken;
import com.youku.meidian.bean.MaterialCollectionBean;

import java.util.List;

final class MaterialCollectionType extends TypeToken<List<MaterialCollectionBean>> {
}
