package com.youku.meidian.event;

/**
 * Event bus marker event.
 */
public final class MessageMenuOpenedEvent {
}
