// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    public T method_10223(class_2960 id) { return entries.get(id); }
    /**
     * Overwrites a duplicate id; Minecraft's registry rejects it.
     */
    public static <T> T method_10230(class_2378<T> registry, class_2960 id, T entry) { registry.entries.put(id, entry); return entry; }
}
