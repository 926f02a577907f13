package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;

public final class PimBootloaderVersionPreference extends MainBootloaderVersionDevicePropertyCell {
    @Override
    public final String getPropertyName() {
        return "PROP_PIM_MAIN_BL_VERSION";
    }

    @Override
    public final void onBindValue() {
        ((TextView) this.valueView).setId(R.id.id_pim_main_bootloader_version);
        // The id is set before super.onBindValue runs, so the parent binds a view that already has
        // it.
        super.onBindValue();
    }
}
