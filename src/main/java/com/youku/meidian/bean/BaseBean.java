package com.youku.meidian.bean;

import java.io.Serializable;

/**
 * Base of the beans parsed from the server's JSON.
 */
public class BaseBean implements Serializable {
}
