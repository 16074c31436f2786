/*
 * Declares a single accessor through which callers obtain a JsonWritable to serialize.
 */
package com.youku.analytics;

import com.youku.analytics.core.JsonWritable;

/**
 * 提供JsonWritable数据源的接口。
 */
public interface JsonSourceProvider {

    JsonWritable getSource();
}
