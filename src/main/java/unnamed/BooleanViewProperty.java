/*
 * Adapts one Boolean view flag to the generic ViewProperty contract. Reads and writes go through
 * ViewAccessibility.Api28Impl, and shouldUpdate asks for an update only when the old and new
 * values differ.
 */
package unnamed;

import android.view.View;

public final class BooleanViewProperty extends ViewAccessibility.ViewProperty {

    public BooleanViewProperty(int property) {
        super(property, Boolean.class, 0, 28);
    }

    @Override
    public final boolean shouldUpdate(Object value1, Object value2) {
        // static comparison helper reached through a typed null reference
        return !((ViewAccessibility.ViewProperty) null).booleansEqual((Boolean) value1, (Boolean) value2);
    }

    @Override
    public final Object getValue(View view) {
        return ViewAccessibility.Api28Impl.getFlag(view);
    }

    @Override
    public final void setValue(View view, Object value) {
        ViewAccessibility.Api28Impl.setFlag(view, (Boolean) value);
    }
}
