// Facade: Universal Image Loader 1.9.5's QueueProcessingType constants.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class h {
    public static final QueueProcessingType b = QueueProcessingType.LIFO;
}
