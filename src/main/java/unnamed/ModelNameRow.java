/*
 * A settings row that shows the device model name. getValueText returns the text, and onBindValue
 * writes it straight into the value view; both use the same lookup. For North America or Brazil
 * locale types, they ask for the locale-specific MODEL_NAME_LOCALIZED feature first, then fall
 * back to the plain key, and resolve the found value to text. The unknown string is used when the
 * app object, device info or feature is missing.
 */
package unnamed;

import android.widget.TextView;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.HashMap;
import java.util.Locale;

public final class ModelNameRow
extends ColoredTextController {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_MODEL_TYPE;
    }

    @Override
    public final String getValueText(CellDataModel contextHost) {
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        String string2 = null;
        if (tigershark != null) {
            DeviceInfo deviceInfo = tigershark.deviceInfo;
            if (deviceInfo != null) {
                DeviceInfo.LocaleType localeType = deviceInfo.getLocaleType();
                FeatureValue feature;
                if (localeType != DeviceInfo.LocaleType.NORTH_AMERICA && localeType != DeviceInfo.LocaleType.BRAZIL) {
                    feature = null;
                } else {
                    // A one-entry map with capacity 1 and load factor 1.0 holds its single key
                    // without resizing; NORTH_AMERICA becomes north_america, and Locale.ROOT keeps
                    // the lowercasing the same on every device locale.
                    HashMap<String, String> map = new HashMap<>(1, 1.0F);
                    map.put("locale", localeType.name().toLowerCase(Locale.ROOT));
                    feature = deviceInfo.featureForKey("MODEL_NAME_LOCALIZED", map);
                }
                if (feature == null) {
                    // Reached for other locale types, or when no locale-specific entry exists.
                    feature = deviceInfo.featureForKey("MODEL_NAME_LOCALIZED");
                }
                if (feature != null) {
                    // The feature value is resolved against the activity as context.
                    string2 = ResourceUtil.resolveLocalized(contextHost.getActivity(), feature.value);
                }
            }
        }
        if (string2 != null) {
            return string2;
        }
        return contextHost.getString(R.string.IDS_STRING_UNKNOWN);
    }

    @Override
    public final void onBindValue() {
        Tigershark tigershark = AppHolder.getInstance().getTigershark();
        String string2 = null;
        if (tigershark != null) {
            DeviceInfo deviceInfo = tigershark.deviceInfo;
            if (deviceInfo != null) {
                DeviceInfo.LocaleType localeType = deviceInfo.getLocaleType();
                FeatureValue feature;
                if (localeType != DeviceInfo.LocaleType.NORTH_AMERICA && localeType != DeviceInfo.LocaleType.BRAZIL) {
                    feature = null;
                } else {
                    HashMap<String, String> map = new HashMap<>(1, 1.0F);
                    map.put("locale", localeType.name().toLowerCase(Locale.ROOT));
                    feature = deviceInfo.featureForKey("MODEL_NAME_LOCALIZED", map);
                }
                if (feature == null) {
                    feature = deviceInfo.featureForKey("MODEL_NAME_LOCALIZED");
                }
                if (feature != null) {
                    // Resolves against the value view's own context, since this path has no host
                    // argument.
                    string2 = ResourceUtil.resolveLocalized(((TextView) this.valueView).getContext(), feature.value);
                }
            }
        }
        if (string2 != null) {
            ((TextView) this.valueView).setText(string2);
        } else {
            ((TextView) this.valueView).setText(R.string.IDS_STRING_UNKNOWN);
        }
        ((TextView) this.valueView).setId(R.id.id_device_model);
    }
}
