// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

public class class_3218 extends class_1937 {
    private final class_1928 gameRules = new class_1928();
    private long timeOfDay;
    private boolean raining;

    public class_3218(class_5321 key) { super(key); }
    public long method_8532() { return timeOfDay; }
    public void setTimeOfDay(long time) { timeOfDay = time; }
    public class_1928 method_8450() { return gameRules; }
    public boolean method_8419() { return raining; }
    /**
     * Keeps only the raining flag and ignores the durations and thunder, unlike Minecraft.
     */
    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) { this.raining = raining; }
}
