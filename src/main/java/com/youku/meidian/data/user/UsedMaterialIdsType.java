/*
 * Carries the List<Long> type that getUsedMaterialIds hands to Gson to parse the used-material
 * JSON.
 */
package com.youku.meidian.data.user;

import com.youku.json.reflect.TypeToken;

import java.util.List;

final class UsedMaterialIdsType extends TypeToken<List<Long>>
{

    UsedMaterialIdsType(EffectDbManager effectdbmanager)
    {
        super();
        this.manager = effectdbmanager;
    }

    final EffectDbManager manager;
}
