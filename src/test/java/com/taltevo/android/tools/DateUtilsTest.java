/*
 * Checks that DateUtils writes and reads its dash-and-colon time strings with ASCII digits even
 * under an Arabic default locale. Also checks that it returns null, rather than throwing, for
 * input it cannot parse.
 */
package com.taltevo.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    @Config(qualifiers = "ar")
    public void wireTimesStayReadableWhateverTheLanguage() {
        Locale locale = Locale.getDefault();
        // @Config only sets the resource qualifier, while Java formatting follows
        // Locale.getDefault, so both are switched. The finally block restores the old default for
        // later tests.
        Locale.setDefault(new Locale("ar"));
        try {
            // CommentUtils stamps a new comment with Timestamp.valueOf(getCurrentTime())
            Timestamp now = Timestamp.valueOf(DateUtils.getCurrentTime());
            // Timestamp.valueOf throws unless given the yyyy-[m]m-[d]d hh:mm:ss form. The delta of
            // 1 on whole seconds allows for a tick between the two clock reads.
            assertEquals(System.currentTimeMillis() / 1000, now.getTime() / 1000, 1);
            assertEquals("1970-01-02 03:04:05",
                    DateUtils.getTime(DateUtils.changeString2DateDetail("1970-01-02 03:04:05").getTime()));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void unreadableTimesGiveNull() {
        assertNull(DateUtils.changeString2DateDetail("2015/03/04"));
        assertNull(DateUtils.changeString2DateDetail(null));
    }
}
