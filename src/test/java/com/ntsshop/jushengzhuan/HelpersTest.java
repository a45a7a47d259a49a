/*
 * Checks DataHelper's two-place decimals, with zero shown as "0", and TimeHelper's formatting of
 * second counts given as strings.
 */
package com.ntsshop.jushengzhuan;

import static org.junit.Assert.assertEquals;

import com.utils.*;
import org.junit.Test;
import java.util.TimeZone;

public class HelpersTest {

    @Test
    public void decimalsKeepTwoPlacesAndTimestampsFormat() {
        assertEquals("0", DataHelper.INSTANCE.reservedDecimal(0.0));
        assertEquals("0.50", DataHelper.INSTANCE.reservedDecimal(0.5));
        assertEquals("12.30", DataHelper.INSTANCE.reservedDecimal(12.3));
        // Fixes the zone so that 1,000,000,000 s after the epoch reads 2001-09-09 01:46:40 in UTC;
        // 3661 s is 1 h 1 min 1 s.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("01:01:01", TimeHelper.INSTANCE.timeHMS("3661"));
        assertEquals("2001-09-09 01:46:40", TimeHelper.INSTANCE.timeYMDHMS("1000000000"));
    }
}
