/*
 * Builds a new DecimalFormat on each call that prints at most three decimals, without grouping and
 * with a '.' separator regardless of locale; for example, 1234.5678 prints as 1234.568 and 2.0 as
 * 2.
 */
package com.eb2.elogging.write;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class NumberFormatFactory {


    public static DecimalFormat getDecimalFormat() {
        DecimalFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(0);
        nf.setGroupingUsed(false);

        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        nf.setDecimalFormatSymbols(decimalFormatSymbols);

        return nf;
    }
}
