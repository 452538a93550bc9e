/*
 * Checks PubFun's static format validators and daysBetween, which gives the difference from the
 * second date-time to the first as {days, hours, minutes}, or null for a date it cannot read.
 */
package icoo.cc.chinagroup.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PubFunTest {

    @Test
    public void userNamePasswordAndEmailFormats() {
        assertTrue(PubFun.isUserName("tom_2016"));
        assertFalse(PubFun.isUserName("t m"));
        assertTrue(PubFun.isPassword("abc12345"));
        assertFalse(PubFun.isPassword("123"));
        assertTrue(PubFun.isEmail("tom.lee@example.com"));
        assertFalse(PubFun.isEmail("tom.example.com"));
    }

    @Test
    public void daysBetweenGivesDaysHoursAndMinutes() {
        // 10 May 15:04 minus 8 May 12:00 is 51 h 4 min, split as 2 days, 3 hours and 4 minutes.
        assertArrayEquals(new long[]{2, 3, 4}, PubFun.daysBetween("2016-05-10 15:04:00", "2016-05-08 12:00:00"));
        // A difference of 5 min 30 s gives 5 minutes: leftover seconds are dropped, not rounded.
        assertArrayEquals(new long[]{0, 0, 5}, PubFun.daysBetween("2016-05-10 12:05:30", "2016-05-10 12:00:00"));
    }

    @Test
    public void daysBetweenIsNullForADateItCannotRead() {
        // Both unparseable text and null give null rather than throwing.
        assertNull(PubFun.daysBetween("2016-05-10 12:00:00", "yesterday"));
        assertNull(PubFun.daysBetween("2016-05-10 12:00:00", null));
    }
}
