// Stand-in for the host program: factory of decimal formats; members as this bundle uses them.
package com.ur.lang;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class DecimalFormatFactory {

    private DecimalFormatFactory() {
    }

    public static DecimalFormat createHalfEvenDecimalFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_EVEN);
        return format;
    }
}
