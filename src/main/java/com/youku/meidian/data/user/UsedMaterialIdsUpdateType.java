/*
 * Carries the List<Long> type that addUsedMaterial uses both to parse and to write the
 * used-material JSON array.
 */
package com.youku.meidian.data.user;

import com.youku.json.reflect.TypeToken;

import java.util.List;

final class UsedMaterialIdsUpdateType extends TypeToken<List<Long>>
{
    UsedMaterialIdsUpdateType(EffectDbManager effectdbmanager)
    {

        super();
        this.manager = effectdbmanager;
    }

    final EffectDbManager manager;
}
