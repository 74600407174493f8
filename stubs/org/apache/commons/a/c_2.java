// Stand-in for the obfuscated copy of commons-lang's StringUtils bundled as org.apache.commons.a.c_2:
// hands on to commons-lang3's StringUtils (served).
package org.apache.commons.a;

import org.apache.commons.lang3.StringUtils;

public class c_2 {

    /** isEmpty: null or "". */
    public static boolean a(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    /** isNotEmpty: neither null nor "". */
    public static boolean b(CharSequence cs) {
        return StringUtils.isNotEmpty(cs);
    }

    /** isNoneEmpty: no value null or "". */
    public static boolean b(CharSequence... css) {
        return StringUtils.isNoneEmpty(css);
    }
}
