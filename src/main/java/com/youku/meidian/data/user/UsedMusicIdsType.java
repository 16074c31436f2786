/*
 * Carries the List<Long> type that getUsedMusicIds hands to Gson to parse the used-music JSON.
 */
package com.youku.meidian.data.user;

import com.youku.json.reflect.TypeToken;

import java.util.List;

final class UsedMusicIdsType extends TypeToken<List<Long>>
{

    UsedMusicIdsType(EffectDbManager effectdbmanager)
    {
        super();
        this.manager = effectdbmanager;
    }

    final EffectDbManager manager;
}
