// Stand-in for Minecraft's BlockState.
package net.minecraft;

public record class_2680(class_2248 block) {
    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_27852(class_2248 other) { return block == other; }
    /**
     * Any block may be placed over a non-air, non-fluid block here, while in Minecraft each block
     * sets its own rule.
     */
    public boolean method_26184(class_4538 world, class_2338 pos) {
        class_2248 below = world.method_8320(pos.method_10074()).method_26204();
        return below != class_2246.field_10124 && !(below instanceof class_2404);
    }
}
