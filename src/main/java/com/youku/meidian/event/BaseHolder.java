package com.youku.meidian.event;

/**
 * An action put aside until the user has logged in, then posted.
 */
public class BaseHolder {
}
