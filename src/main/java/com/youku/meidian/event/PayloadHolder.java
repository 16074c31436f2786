/*
 * Generic wrapper carrying one value of any type in a final field.
 */
package com.youku.meidian.event;

public final class PayloadHolder<T> {
    public final T payload;

    public PayloadHolder(T payload) {
        this.payload = payload;
    }
}
