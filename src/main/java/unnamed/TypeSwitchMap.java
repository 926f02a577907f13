/*
 * Maps FormatSettings.ValueType ordinals to switch case numbers: STRING maps to 1 and every other
 * constant keeps the array default 0.
 */
package unnamed;

public final class TypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$FormatSettings$ValueType = new int[FormatSettings.ValueType.values().length];

    static {
        try {
            $SwitchMap$unnamed$FormatSettings$ValueType[FormatSettings.ValueType.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
