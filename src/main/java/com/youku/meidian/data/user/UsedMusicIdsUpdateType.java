/*
 * Carries the List<Long> type that addUsedMusic uses both to parse and to write the used-music
 * JSON array.
 */
package com.youku.meidian.data.user;

import com.youku.json.reflect.TypeToken;

import java.util.List;

final class UsedMusicIdsUpdateType extends TypeToken<List<Long>>
{
    UsedMusicIdsUpdateType(EffectDbManager effectdbmanager)
    {

        super();
        this.manager = effectdbmanager;
    }

    final EffectDbManager manager;
}
