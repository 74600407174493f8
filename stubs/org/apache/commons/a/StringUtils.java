// Stand-in for the obfuscated copy of commons-lang's StringUtils bundled as
// org.apache.commons.a.StringUtils: hands on to commons-lang3's StringUtils (served).
package org.apache.commons.a;

public class StringUtils {

    /** isEmpty: null or "". */
    public static boolean a(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isEmpty(cs);
    }

    /** isNotEmpty: neither null nor "". */
    public static boolean b(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(cs);
    }
}
