package com.taltevo.android.tools;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (money), free of binary rounding (0.1 + 0.2 is 0.3).
 */
public class DoubleUtils {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
