// Stand-in for Minecraft's GameRules, boolean rules only.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313 field_19406 = new class_4313();
    private final Map<class_4313, class_4310> rules = new HashMap<>();

    public boolean method_8355(class_4313 key) { return method_20746(key).value; }
    public class_4310 method_20746(class_4313 key) { return rules.computeIfAbsent(key, k -> new class_4310()); }

    public static class class_4313 {}

    public static class class_4310 {
        /**
         * Every rule starts true here, whereas Minecraft gives each rule its own default.
         */
        private boolean value = true;

        public void method_20758(boolean value, MinecraftServer server) { this.value = value; }
    }
}
