/*
 * Immutable pair of an optional Compose color and a fill-modifier flag, with value equality,
 * hashing and a readable toString.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;
import kotlin.jvm.internal.Intrinsics;

public final class TextAttributes {
    public final Color color;
    public final boolean hasFillModifier;

    public TextAttributes(Color color, boolean z) {
        this.color = color;
        this.hasFillModifier = z;
    }

    public final boolean getHasFillModifier() {
        return this.hasFillModifier;
    }

    public final Color getColor() {
        return this.color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TextAttributes) {
            TextAttributes textAttributes = (TextAttributes) obj;
            // Two instances are equal when their colors are equal, including both being null, and
            // their flags match.
            return Intrinsics.areEqual(this.color, textAttributes.color) && this.hasFillModifier == textAttributes.hasFillModifier;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Color color = this.color;
        // A null color hashes as 0 and the flag adds 1 or 0; for example, no color with the flag
        // set gives 0*31+1 = 1.
        return ((color == null ? 0 : Color.hashCode_impl(color.unbox_impl())) * 31) + (this.hasFillModifier ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "TextAttributes(color=" + this.color + ", hasFillModifier=" + this.hasFillModifier + ")";
    }
}
