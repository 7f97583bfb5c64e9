// Stand-in for Minecraft's Biome, only its Precipitation.
package net.minecraft;

public class class_1959 {
    public enum class_1963 { field_9384, field_9382, field_9383 }
}
