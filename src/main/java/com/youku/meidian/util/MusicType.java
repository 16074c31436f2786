/*
 * Captures List<Music> as a generic superclass for reading music.json in MaterialManager.
 */
package com.youku.meidian.util;

import com.youku.json.reflect.TypeToken;
import com.youku.meidian.greendao.effect.Music;

import java.util.List;

final class MusicType extends TypeToken<List<Music>> {
}
