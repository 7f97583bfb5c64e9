// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1309 {
    private final String name;
    private final UUID uuid;
    private final List<class_1293> effects = new ArrayList<>();

    public class_1309(String name, UUID uuid) { this.name = name; this.uuid = uuid; }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return () -> name; }
    /**
     * Appends every effect, whereas Minecraft merges it with an existing one of the same type.
     */
    public void method_6092(class_1293 effect) { effects.add(effect); }
    public List<class_1293> method_6026() { return effects; }
}
