/*
 * Abstract value field that uses the edit-text property cell layout and holds its EditText and an
 * enabled flag, which starts as true.
 */
package unnamed;

import android.widget.EditText;

import com.telmetia.tigershark.R;

public abstract class PropertyCellEditText extends AbstractValueField {
   public boolean enabled = true;
   public EditText editText;

   @Override
   public final int getLayoutResId() {
      return R.layout.property_cell_edittext;
   }
}
