/*
 * Captures List<String> as a type token for writing JSON in StringListStore.
 */
package com.youku.meidian.prefs;

import com.youku.json.reflect.TypeToken;

import java.util.List;

@SuppressWarnings("serial")
final class StringListWriteType extends TypeToken<List<String>>{}
