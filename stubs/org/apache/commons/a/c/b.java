// Stand-in for the obfuscated copy of commons-lang's DateUtils bundled as org.apache.commons.a.c.b:
// hands on to commons-lang3's DateUtils (served).
package org.apache.commons.a.c;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class b {

    /** The date the text gives, read with the first pattern that fits. */
    public static Date a(String str, String... parsePatterns) throws ParseException {
        return DateUtils.parseDate(str, parsePatterns);
    }
}
