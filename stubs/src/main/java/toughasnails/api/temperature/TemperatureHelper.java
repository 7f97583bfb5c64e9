// Stand-in for Tough As Nails' TemperatureHelper.
package toughasnails.api.temperature;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

public class TemperatureHelper {
    private static final List<IPositionalTemperatureModifier> MODIFIERS = new ArrayList<>();

    public static void registerPositionalTemperatureModifier(IPositionalTemperatureModifier modifier) { MODIFIERS.add(modifier); }

    public static TemperatureLevel getTemperatureAt(class_1937 level, class_2338 pos) {
        // Every position starts at NEUTRAL here, while Tough As Nails first derives it from the
        // biome and surroundings.
        TemperatureLevel temperature = TemperatureLevel.NEUTRAL;
        for (IPositionalTemperatureModifier modifier : MODIFIERS) temperature = modifier.modify(level, pos, temperature);
        return temperature;
    }

    public interface IPositionalTemperatureModifier {
        TemperatureLevel modify(class_1937 level, class_2338 pos, TemperatureLevel current);
    }
}
