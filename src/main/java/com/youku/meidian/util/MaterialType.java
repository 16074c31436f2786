/*
 * Captures List<Material> as a generic superclass for reading material.json in MaterialManager.
 */
package com.youku.meidian.util;

import com.youku.json.reflect.TypeToken;
import com.youku.meidian.greendao.effect.Material;

import java.util.List;

final class MaterialType extends TypeToken<List<Material>> {
}
