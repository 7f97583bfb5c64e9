// Stand-in for Minecraft's World.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 implements class_4538 {
    public static final class_5321 field_25179 = new class_5321(new class_2960("minecraft", "overworld"));
    private final class_5321 key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, Integer> blockLight = new HashMap<>();

    public class_1937(class_5321 key) { this.key = key; }
    public class_5321 method_27983() { return key; }
    public int method_31607() { return -64; }
    public int method_31600() { return 320; }
    /**
     * Ignores the light type and spreads no light, returning only values set with setBlockLight
     * and 0 otherwise.
     */
    public int method_8314(class_1944 type, class_2338 pos) { return blockLight.getOrDefault(pos, 0); }
    public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    public class_3610 method_8316(class_2338 pos) {
        return new class_3610(method_8320(pos).method_26204() instanceof class_2404 ? class_3612.field_15910 : class_3612.field_15906);
    }
    public void setBlockState(class_2338 pos, class_2680 state) { states.put(pos, state); }
    public void setBlockLight(class_2338 pos, int level) { blockLight.put(pos, level); }
}
