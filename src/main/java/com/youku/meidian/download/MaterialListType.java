package com.youku.meidian.download;

import com.youku.meidian.greendao.effect.Material;

// Carries the generic Material type for JSON deserialization.
final class MaterialListType extends com.google.gson.reflect.TypeToken<Material> {
}
