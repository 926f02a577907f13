/*
 * Dismiss listener that, on its helper object, sets j to true and l to the current time, then
 * calls f(false).
 */
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final com.google.android.material.textfield.b dropdownHelper;

    public DropdownDismissListener(com.google.android.material.textfield.b bVar) {
        this.dropdownHelper = bVar;
    }

    @Override // android.widget.AutoCompleteTextView.OnDismissListener
    public final void onDismiss() {
        com.google.android.material.textfield.b bVar = this.dropdownHelper;
        bVar.j = true;
        // l gets wall-clock milliseconds, taken before f(false) runs.
        bVar.l = System.currentTimeMillis();
        bVar.f(false);
    }
}
