// Facade: Universal Image Loader 1.9.5's ImageScaleType constants.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class e {
    public static final ImageScaleType d = ImageScaleType.IN_SAMPLE_INT;
}
