// Stand-in for Minecraft's WorldView.
package net.minecraft;

public interface class_4538 {
    int method_31607();
    int method_31600();
    int method_8314(class_1944 type, class_2338 pos);
    class_2680 method_8320(class_2338 pos);
    class_3610 method_8316(class_2338 pos);
    /**
     * Only still water counts here; Minecraft also counts flowing water.
     */
    default boolean method_22351(class_2338 pos) { return method_8316(pos).method_15772() == class_3612.field_15910; }
}
