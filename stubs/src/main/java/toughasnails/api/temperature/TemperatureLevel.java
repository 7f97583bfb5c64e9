// Stand-in for Tough As Nails' TemperatureLevel.
package toughasnails.api.temperature;

public enum TemperatureLevel {
    ICY, COLD, NEUTRAL, WARM, HOT;

    public TemperatureLevel decrement(int n) { return values()[Math.max(0, ordinal() - n)]; }
}
