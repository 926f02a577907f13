/*
 * Lays children out left to right, mirrored in right-to-left layouts, and wraps to a new row when
 * the next child would pass the end padding, unless singleLine is set. onMeasure measures each
 * visible child with the parent's specs and sizes the container from the wrapped extents. onLayout
 * then applies the same wrapping rule again to place the children, count the rows and tag each
 * child with its row index. Spacing comes from the FlowLayout styled attributes and can be changed
 * through the setters.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;
import androidx.core.view.ViewCompat;
import androidx.core.view.MarginLayoutParamsCompat;

public class FlowLayout extends ViewGroup {
    public int itemSpacing;
    public int lineSpacing;
    /**
     * Rows found by the last onLayout; zero when there are no children.
     */
    public int rowCount;
    /**
     * When true no child wraps, so all children stay in one row and may run past the end padding.
     */
    public boolean singleLine = false;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
        this.lineSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
        this.itemSpacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0);
        ta.recycle();
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getRowCount() {
        return rowCount;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.getChildCount() == 0) {
            rowCount = 0;
            return;
        } else {
            rowCount = 1;
        }

        // Direction 1 is right-to-left. In that case the start padding is the right one, and
        // positions are mirrored when each child is laid out.
        boolean isRtl = ViewCompat.getLayoutDirection(this) == 1;
        int xStart = isRtl ? this.getPaddingRight() : this.getPaddingLeft();
        int xPadding = isRtl ? this.getPaddingLeft() : this.getPaddingRight();
        int y = this.getPaddingTop();
        int bottom = y;
        // maxWidth is the view width less the end padding, the limit a child's right edge may
        // reach before wrapping.
        int maxWidth = r - l - xPadding;

        int x = xStart;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                // Gone children get row index -1 and take no space.
                child.setTag(R.id.row_index_key, -1);
                continue;
            } else {
                //Margin
                int leftMargin = 0;
                int rightMargin = 0;
                LayoutParams lp = child.getLayoutParams();
                if (lp instanceof MarginLayoutParams) {
                    leftMargin = MarginLayoutParamsCompat.getMarginStart((MarginLayoutParams) lp);
                    rightMargin = MarginLayoutParamsCompat.getMarginEnd((MarginLayoutParams) lp);
                }
                // Example: width 300, padding 10 each side, children 100 wide, itemSpacing 20, no
                // margins. maxWidth is 290 and children go at x 10 and 130. The third, starting at
                // 250, would end at 350, so it wraps to x 10 on row 2.
                if (x + leftMargin + child.getMeasuredWidth() > maxWidth && !singleLine) {
                    x = xStart;
                    // bottom tracks the most recently placed child, so a new row starts
                    // lineSpacing below that child's bottom edge.
                    y = bottom + lineSpacing;
                    rowCount++;
                }
                child.setTag(R.id.row_index_key, rowCount - 1);

                int left = x + leftMargin;
                int right = left + child.getMeasuredWidth();
                int top = y;
                bottom = y + child.getMeasuredHeight();

                if (isRtl) {
                    // The right-to-left box is reflected about maxWidth: left becomes maxWidth
                    // minus right, and right becomes maxWidth minus the left edge.
                    child.layout(maxWidth - right, top, maxWidth - x - leftMargin, bottom);
                } else {
                    child.layout(left, top, right, bottom);
                }
                x += leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myMaxWidth = 0;
        int myMaxHeight = this.getPaddingTop();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only AT_MOST and EXACTLY bound the width; with UNSPECIFIED the limit is
        // Integer.MAX_VALUE, so nothing wraps.
        int maxWidth = widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.EXACTLY ? 2147483647 : widthSize;
        int xStart = this.getPaddingLeft();
        int y = this.getPaddingTop();
        int x = xStart;
        int maxX = maxWidth - this.getPaddingRight();

        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = child.getLayoutParams();
            int leftMargin = 0;
            int rightMargin = 0;
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) lp;
                leftMargin = margin.leftMargin + 0;
                rightMargin = margin.rightMargin + 0;
            }
            if (x + leftMargin + child.getMeasuredWidth() > maxX && !this.isSingleLine()) {
                x = xStart;
                y = myMaxHeight + lineSpacing;
            }
            int left = x + leftMargin;
            int right = left + child.getMeasuredWidth();
            int bottom = y + child.getMeasuredHeight();

            if (right > myMaxWidth) {
                myMaxWidth = right;
            }
            // myMaxHeight ends as the bottom of the most recently placed visible child, which is
            // also where a wrapped row starts from.
            myMaxHeight = bottom;
            x += leftMargin + rightMargin + child.getMeasuredWidth() + itemSpacing;
            // Only the final child's end margin is added to the width; if that child is gone, the
            // loop skips it and no margin is added.
            if (i == this.getChildCount() - 1) {
                myMaxWidth += rightMargin;
            }
        }

        myMaxWidth += this.getPaddingRight();
        myMaxHeight += this.getPaddingBottom();

        // EXACTLY takes the spec size, AT_MOST caps the computed size at it, and UNSPECIFIED keeps
        // the computed size.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                myMaxWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                myMaxWidth = Math.min(myMaxWidth, widthSize);
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                myMaxHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                myMaxHeight = Math.min(myMaxHeight, heightSize);
                break;
        }
        this.setMeasuredDimension(myMaxWidth, myMaxHeight);
    }
}
