/*
 * Property cell showing the reader's born date from the PROP_READER_BORN_DATE property, formatted
 * in GMT, or null when the property holds no date.
 */
package unnamed;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.DeviceDateInfo;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class ReaderBornDateProperty extends BasePropertyCell {
    @Override
    public final int getTitleResId() {
        return R.string.IDS_STRING_LOCKPROP_DIAG_TEXT9;
    }

    @Override
    public final String getValueText(CellDataModel propertyModel) {
        DeviceDateInfo deviceDateInfo = propertyModel.findProperty("PROP_READER_BORN_DATE").getValue(null);
        // A missing DeviceDateInfo and a null date both yield null.
        Long deviceTempDate = deviceDateInfo != null ? deviceDateInfo.getDeviceDate() : null;
        if (deviceTempDate == null) {
            return null;
        }

        // A new formatter is built on each call and fixed to GMT, so the text does not depend on
        // the device time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd-yyyy, HH:mm:ss");
        TimeZone timeZone = TimeZone.getTimeZone("GMT");
        dateFormat.setTimeZone(timeZone);
        return PimUtils.formatDate(dateFormat, deviceTempDate);
    }

    public final SimpleDateFormat getDateFormat() {
        // A separate short pattern, not the one used for the displayed value.
        return new SimpleDateFormat("yyyy-MMM-dd");
    }

    @Override
    public final String getPropertyName() {
        return "PROP_READER_BORN_DATE";
    }
}
