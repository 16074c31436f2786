package com.youku.meidian;

public final class R {

}
