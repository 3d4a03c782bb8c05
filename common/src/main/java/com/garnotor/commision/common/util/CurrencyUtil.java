/*
 * Turns double amounts into display strings through one fixed pattern, with each thread using its
 * own formatter.
 */
package com.garnotor.commision.common.util;

import java.text.DecimalFormat;

public class CurrencyUtil {
	
	// thousands grouping, always two decimal places
	private static ThreadLocal<DecimalFormat> df = ThreadLocal.withInitial(() -> new DecimalFormat(",###,##0.00"));

    public static String format(final double currency) {
        // DecimalFormat is not safe to share between threads, so each thread reuses its own
        // instance; 1234.5 gives "1,234.50".
        return df.get().format(currency);
    }
	
}
