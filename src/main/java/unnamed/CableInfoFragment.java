/*
 * Shows a dialog-style screen with four cable details: serial number, manufacture date, firmware
 * version and hardware id, taken from the Tigershark instance's cableData. The Tigershark instance
 * is fetched once when the fragment is built. The text views are filled once when the view is
 * created, and each resume sets the action bar title.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.activity.BaseFragmentActivity;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.service.cable.CableData;

public class CableInfoFragment extends BaseFragment2 {

    public static final int DEFAULT_FLAG = 0;
    public final Tigershark tigershark;
    public TextView cableSerialNoView;
    public TextView manufactureDateView;
    public TextView firmwareVersionView;
    public TextView hardwareIdView;

    public CableInfoFragment() {
        // Fetched once from the AppHolder singleton; the fragment keeps this same reference for
        // its whole lifetime.
        this.tigershark = AppHolder.getInstance().getTigershark();
    }

    @Override
    public final boolean isDialogFragment() {
        return true;
    }


    @Override
    public final boolean shouldRetainInstance() {
        return true ;
    }


    /**
     * This method is required to initialize and return fragment root view
     *
     * @return Fragment Root View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cable_info_layout,
                viewGroup, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cableSerialNoView = view.findViewById(R.id.tvCableSerialNo);
        manufactureDateView= view.findViewById(R.id.tvCableManufactureDate);
        firmwareVersionView = view.findViewById(R.id.tvCableFWVersion);
        hardwareIdView = view.findViewById(R.id.tvCableHardwareId);
        // Read only at view creation; if cableData is null the four views keep the layout's own
        // text, and later changes to cableData appear only when the view is built again.
        CableData cableData = tigershark.cableData;
        if(cableData != null){
            cableSerialNoView.setText(cableData.getCaleSerialNumber());
            manufactureDateView.setText(cableData.getCableManufactureDate());
            firmwareVersionView.setText(cableData.getCableFirmWareVersion());
            hardwareIdView.setText(cableData.getCableHardwareId());

        }
    }



    @Override
    public void onResume() {
        super.onResume();

        BaseFragmentActivity baseActivity = getBaseActivity();

        androidx.appcompat.app.ActionBar actionBar = baseActivity.getSupportActionBar();

        // Runs on every resume, so the title is set again when the user comes back after another
        // screen changed it.
        actionBar.setTitle(getString(R.string.cable_info));

    }

}
