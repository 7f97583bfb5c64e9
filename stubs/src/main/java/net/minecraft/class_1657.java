// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    public class_1657(String name, UUID uuid) { super(name, uuid); }
}
