/*
 * Kotlin-style CharSequence helpers: one cuts text into fixed-size windows at a given step and
 * maps each window through a transform, the other returns the last character.
 */
package unnamed;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class CharSequencesKt {

    public static final ArrayList windowedChunks(CharSequence charSequence, int size, int step, ResultFunction transform) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // Both size and step must be positive; the message names both values unless they are
        // equal.
        if (!(size > 0 && step > 0)) {
            String message = size != step
                    ? "Both size " + size + " and step " + step + " must be greater than zero."
                    : "size " + size + " must be greater than zero.";
            throw new IllegalArgumentException(message.toString());
        }
        int length = charSequence.length();
        int fullSteps = length / step;
        // Capacity equals the window count: for length 10 and step 3, 3 full steps plus 1 gives 4.
        int remainder = length % step == 0 ? 0 : 1;
        ArrayList result = new ArrayList<>(fullSteps + remainder);
        // For length 10, size 4 and step 3, windows start at 0, 3, 6 and 9, giving [0,4), [3,7),
        // [6,10) and [9,10), so partial trailing windows are kept; index >= 0 ends the loop if
        // adding step overflows.
        for (int index = 0; index >= 0 && index < length; index += step) {
            int end = index + size;
            // Clamps the end to the length both when the window runs past the text and when index
            // + size overflows to a negative int.
            if (end < 0 || end > length) {
                end = length;
            }
            result.add(transform.invoke(charSequence.subSequence(index, end)));
        }
        return result;
    }

    public static final char getLastChar(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        // Empty input throws here instead of reading index -1.
        if (charSequence.length() == 0) {
            throw new NoSuchElementException("Char sequence is empty.");
        }
        return charSequence.charAt(StringsKt.getLastIndex(charSequence));
    }
}
