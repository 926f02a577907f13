/*
 * Holds one callback object, fixed at construction, in a public final field.
 */
package unnamed;

public final class ViewPagerCallbackHolder {
    public final androidx.viewpager2.widget.c callback;

    public ViewPagerCallbackHolder(androidx.viewpager2.widget.c callback) {
        this.callback = callback;
    }
}
