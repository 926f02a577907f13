/*
 * Exposes an Android text Layout through the ItemLayoutProvider methods, with each item index
 * treated as a line index and each method forwarding to a single Layout query. The item count is
 * the layout's line count. The method names do not match the queries: the left value is the line's
 * top, the top value is its bottom, and the width is its start offset.
 */
package unnamed

import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan

class TextLayoutAdapter(val layout: Layout) : ItemLayoutProvider {

    override fun getItemLeft(index: Int): Int {
        return layout.getLineTop(index)
    }

    /**
     * The first index is ignored; the result is the horizontal x position of the character offset
     * passed as the second index.
     */
    override fun getItemScale(index: Int, index2: Int): Float {
        return layout.getPrimaryHorizontal(index2)
    }

    override fun getItemTop(index: Int): Int {
        return layout.getLineBottom(index)
    }

    override fun getItemWidth(index: Int): Int {
        return layout.getLineStart(index)
    }

    override fun getItemCount(): Int {
        return layout.lineCount
    }

    // Colour of the longest foreground colour span, made fully opaque
    override fun getSelectedItem(): Int? {
        val layout = this.layout
        // Plain text has no spans, so there is no colour to report.
        if (layout.text !is Spanned) {
            return null
        }
        var foregroundColor: Int? = null
        var maxLength = Int.MIN_VALUE

        for (span in ((layout.text as Spanned)
            .getSpans(0, layout.text.length, ForegroundColorSpan::class.java))) {
            val startIndex = (layout.text as Spanned).getSpanStart(span)
            val endIndex = (layout.text as Spanned).getSpanEnd(span)
            // Spans with no recorded start or end (-1) are skipped.
            if (startIndex != -1 && endIndex != -1) {
                val length = endIndex - startIndex
                // The strict comparison keeps the first span found among spans of equal length.
                if (length > maxLength) {
                    foregroundColor = span.foregroundColor
                    maxLength = length
                }
            }
        }
        // The OR sets the alpha byte to 255, so a span colour of 0x00FF0000 is returned as
        // 0xFFFF0000.
        return if (foregroundColor != null) foregroundColor or -16777216 else null
    }

    override fun getItemHeight(index: Int): Int {
        return layout.getLineVisibleEnd(index)
    }

    override fun getItemDepth(index: Int): Int {
        return layout.getEllipsisCount(index)
    }
}
