/*
 * Formats a Double as a display string with two decimals.
 */
package com.utils

import java.text.DecimalFormat

object DataHelper {


        /**
         * 保留两位小数
         * @param number Double
         * @return String
         */
        fun reservedDecimal(number: Double): String {
            val result: String = if (0.0 == number) {
                "0"
            } else {
                DecimalFormat("#.00").format(number)
            }

            // "#.00" formats 0.5 as ".50", so a leading 0 is added to give "0.50".
            return if (result.startsWith(".")) "0$result" else result
        }
}
