package com.youku.meidian.data.user;

import com.youku.json.reflect.a_2;

import java.util.List;

/**
 * Fixes the type argument to List<Long>. addUsedMaterial uses it to parse and write the id list.
 */
final class UsedMaterialIdsUpdateType extends a_2<List<Long>>
{
    UsedMaterialIdsUpdateType(EffectDbManager effectdbmanager)
    {

        super();
        this.manager = effectdbmanager;
    }

    final EffectDbManager manager;
}
