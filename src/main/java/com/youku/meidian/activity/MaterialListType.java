package com.youku.meidian.activity;

import com.youku.json.reflect.TypeToken;

import java.util.List;

/**
 * The type of the "new_materials" preference: a list of effect ids.
 */
final class MaterialListType extends TypeToken<List<String>> {

    MaterialListType(MixVideoActivity activity) {
    }
}
