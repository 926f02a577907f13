/*
 * Switch property cell stored under a fixed key. Its switch is enabled only when both the
 * PROX_CONFIG_ENABLED and PROX_CONFIG_WRITEABLE features are on, and each check defaults to true.
 */
package unnamed;

import android.widget.Switch;

import com.telmetia.tigershark.R;

public final class ProxHidReaderProperties extends SwitchPropertyCell {

  @Override
  public final int getTitleResId() {
    return R.string.IDS_STRING_PROX_HID;
  }

  @Override
  public final String getKey() {
    return "PROP_RDR_PROX_CONFIG_HID";
  }

  @Override
  public final void onBindValue() {
    Switch switch_ = (Switch)valueView;
    // The non-short-circuit & evaluates both feature checks every time.
    boolean enabled = AbstractValueField.isFeatureEnabled("PROX_CONFIG_ENABLED", true)
      & AbstractValueField.isFeatureEnabled("PROX_CONFIG_WRITEABLE", true);
    switch_.setEnabled(enabled);
    ((Switch) this.valueView).setId(R.id.id_reader_prox_in_use_schlage_hid);
    super.onBindValue();
  }
}
