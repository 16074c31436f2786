/*
 * Declares no methods, so implementing it adds a type but no behavior.
 */
package com.youku.meidian.customUi;

public interface ViewMarker {
}
