// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_310 client;

    public class_3222(String name, UUID uuid, class_310 client) { super(name, uuid); this.client = client; }
}
