/*
 * Multiplies a count by a price in exact decimal and returns the product as a double.
 */
package com.example.administrator.rwm.function;

import java.math.BigDecimal;

/**
 * 金额计算: 用BigDecimal避免浮点误差 (如 3 × 1.1 得 3.3 而不是 3.3000000000000003)
 */
public class MathUtil {

    /**
     * 数量 × 单价
     */
    public static double mul(int count, double price) {
        BigDecimal b1 = new BigDecimal(Integer.toString(count));
        // Double.toString keeps 1.1 as "1.1".
        BigDecimal b2 = new BigDecimal(Double.toString(price));
        return b1.multiply(b2).doubleValue();
    }
}
