/*
 * A read-only coloured text row naming the lock's credential reader, whose text comes from
 * PimUtils.getCredentialTypeName both as the model value and when the view is bound. The two
 * static lookups turn a CredentialType into a display string. The CO variant first folds the
 * keypad and keypad-less forms of three technologies into one name, then defers to the general
 * lookup.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceInfo;

/**
 * The type of the lock's credential reader, named from the device's credential type.
 */
public final class ReaderTypeDevicePropertyCell extends ColoredTextController {

    /**
     * The name of a credential type, or defaultRes for one without a name.
     */
    public static int getCredentialNameRes(DeviceInfo.CredentialType type, int defaultRes) {
        // A null type throws NullPointerException here. Several hardware variants share one name:
        // MAGSW shows as MAG, SI2 as SMART, MT2 and MI with keypad as MT, KP2 as KP, and FM2 as
        // FMK.
        switch (type) {
            case RDR_PROX:
                return R.string.IDS_STRING_RDR_PROX;
            case RDR_PROX_NO_KPD:
                return R.string.IDS_STRING_RDR_PROX_NO_KPD;
            case RDR_MAG:
            case RDR_MAGSW:
                return R.string.IDS_STRING_RDR_MAG;
            case RDR_MAG_NO_KPD:
            case RDR_MAGSW_NO_KPD:
                return R.string.IDS_STRING_RDR_MAG_NO_KPD;
            case RDR_SMART:
            case RDR_SI2:
                return R.string.IDS_STRING_RDR_SMART;
            case RDR_SMART_NO_KPD:
            case RDR_SI2_NO_KPD:
                return R.string.IDS_STRING_RDR_SMART_NO_KPD;
            case RDR_MT:
            case RDR_MT2:
            case RDR_MI_WITH_KPD:
                return R.string.IDS_STRING_RDR_MT;
            case RDR_MT_NO_KPD:
            case RDR_MT2_NO_KPD:
            case RDR_MI_NO_KPD:
                return R.string.IDS_STRING_RDR_MT_NO_KPD;
            case RDR_KP:
            case RDR_KP2:
                return R.string.IDS_STRING_RDR_KP;
            case RDR_FMK:
            case RDR_FM2:
                return R.string.IDS_STRING_RDR_FMK;
            // Any type not listed above gives the caller's defaultRes.
            default:
                return defaultRes;
        }
    }

    /**
     * CO locks have no keypad-less readers, so their readers are named by technology alone.
     */
    public static int getCoCredentialNameRes(DeviceInfo.CredentialType type, int defaultRes) {
        // For example, RDR_PROX_NO_KPD gives IDS_STRING_RDR_PROX here but
        // IDS_STRING_RDR_PROX_NO_KPD from getCredentialNameRes.
        switch (type) {
            case RDR_PROX:
            case RDR_PROX_NO_KPD:
                return R.string.IDS_STRING_RDR_PROX;
            case RDR_SMART:
            case RDR_SMART_NO_KPD:
                return R.string.IDS_STRING_RDR_SMART;
            case RDR_MT:
            case RDR_MT_NO_KPD:
                return R.string.IDS_STRING_RDR_MT;
            // Other types, keypad-less MAG and MT2 included, go through the general lookup and
            // keep their keypad distinction.
            default:
                return getCredentialNameRes(type, defaultRes);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.IDS_STRING_READER_TYPE;
    }

    @Override
    public String getValueText(CellDataModel model) {
        return PimUtils.getCredentialTypeName(model.getActivity());
    }

    /**
     * Uses the same helper as getValueText, so the bound text matches the model value.
     */
    @Override
    public void onBindValue() {
        ((TextView) valueView).setText(PimUtils.getCredentialTypeName(valueView.getContext()));
    }
}
