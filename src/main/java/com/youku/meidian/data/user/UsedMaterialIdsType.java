package com.youku.meidian.data.user;

import com.youku.json.reflect.a_2;

import java.util.List;

/**
 * Fixes the type argument to List<Long>. getUsedMaterialIds uses it to parse stored material ids.
 */
final class UsedMaterialIdsType extends a_2<List<Long>>
{

    UsedMaterialIdsType(EffectDbManager effectdbmanager)
    {
        super();
        this.manager = effectdbmanager;
    }

    final EffectDbManager manager;
}
