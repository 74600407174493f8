// Stand-in for the obfuscated copy of commons-lang's DateFormatUtils bundled as
// org.apache.commons.a.c.a: hands on to commons-lang3's DateFormatUtils (served).
package org.apache.commons.a.c;

import org.apache.commons.lang3.time.DateFormatUtils;

public class a {

    /** The time in milliseconds written with the pattern. */
    public static String a(long millis, String pattern) {
        return DateFormatUtils.format(millis, pattern);
    }
}
