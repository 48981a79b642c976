/*
 * Logs a step-by-step comparison of two string maps for debugging: sizes first, then key sets,
 * then each value, stopping after logging the first value mismatch. Nothing is returned, so the
 * outcome can only be read from the log.
 */
package net.weltevo.betterheropackreloading;

import java.util.Map;

public class DebugUtils {
    public static void equals(Map<String, String> map1, Map<String, String> map2) {
        LogUtil.log("Comparing maps with sizes " + map1.size() + " and " + map2.size());
        if (map1.size() == map2.size()) {
            if (!map1.keySet().equals(map2.keySet())) {
                LogUtil.log("map1 keys: " + map1.keySet() + " and map2 keys: " + map2.keySet() + " are not equal");
            } else {
                for (Map.Entry<String, String> entry : map1.entrySet()) {
                    final String key = entry.getKey();
                    final String value1 = entry.getValue();
                    final String value2 = map2.get(key);
                    LogUtil.log("Comparing key: " + key + " value1: " + value1 + " value2: " + value2);
                    // Iteration follows map1's entry set. Because the key sets are already equal
                    // here, map2.get finds every key, so value2 is null only when map2 itself
                    // stores null.
                    if (!value1.equals(value2)) {
                        LogUtil.log("value1: " + value1 + " and value2: " + value2 + " from key: " + key + " are not equal");
                        return;
                    }
                }
            }
        } else {
            LogUtil.log("map1 size: " + map1.size() + " and map2 size: " + map2.size() + " are not equal");
        }
    }
}
