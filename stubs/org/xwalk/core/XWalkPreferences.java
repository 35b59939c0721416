// Stand-in for the Crosswalk web runtime (not served here): switches shared by every XWalkView.
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    public static final String ENABLE_JAVASCRIPT = "enable-javascript";

    private static final Map<String, Boolean> values = new HashMap<>();

    static {
        values.put(ENABLE_JAVASCRIPT, true);
    }

    public static synchronized void setValue(String key, boolean enabled) {
        values.put(key, enabled);
    }

    public static synchronized boolean getBooleanValue(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
