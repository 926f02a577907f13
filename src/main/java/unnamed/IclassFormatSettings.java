package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.util.HashMap;

/**
 * Spinner preference for the iClass credential format. The spinner position indexes the array from
 * getLabelResIds, which depends on the device model, the credential type and FeliCa support.
 */
public final class IclassFormatSettings extends PreferenceBase {

 

	@Override
	public final int[] getOptionValues() {
		// The option values are the string ids themselves, so the labels and the values stay
		// aligned.
		return getLabelResIds();
	} // public final int[] getOptionValues()




    /**
     * Determine if FeliCa support is available
     *
     * @return true if FeliCa support is available
     *         false if FeliCa support is not available
     */
    public final boolean hasFelicaSupport()
    {
        // Stays false when there is no device info, when the credential type is null, or when the
        // type is not listed below.
        boolean felicaFmtSupported = false;
        DeviceInfo deviceInfo =
                AbstractValueField
                        .getDeviceInfo();

        if (deviceInfo != null)
        {
            DeviceInfo.CredentialType credentialType =
                    deviceInfo
                            .getCredentialType();

            if (credentialType != null)
            {
                switch (credentialType)
                {
                    // RDR_NONE counts as FeliCa-capable with no property check.
                    case RDR_NONE:
                        felicaFmtSupported = true;
                        break;
                    case RDR_MT2:
                    case RDR_MT2_NO_KPD:
                    case RDR_SI2:
                    case RDR_SI2_NO_KPD:
                    case RDR_FM2:
                        // PIM devices support FeliCa; other devices only when they report FeliCa CSN support
                        boolean felicaCsnSupported = true;
                        if (!deviceInfo.isPIMDevice())
                        {
                            // A non-PIM device needs the property to be present, hold a non-null
                            // value and be true.
                            BoundedValue boundedValue =
                                    getParsedValue("PROP_SUPPORT_FELICA_CSN");
                            felicaCsnSupported = (boundedValue != null) && (boundedValue.getValue() != null) &&
                                    boundedValue.getValue(false);
                        }
                        felicaFmtSupported = felicaCsnSupported;
                        break;
                    default:
                        break;
                }
            }
        }

        return felicaFmtSupported;

    }


	@Override
	public final int getTitleResId() {
		// The TD2 model and FeliCa-capable devices keep the FeliCa summary. All others get the
		// plain iClass format summary.
		int iconId = R.string.IDS_STRING_RDR_ICLASS_FELICA_FORMAT;

		DeviceInfo deviceInfo =
				AbstractValueField
						.getDeviceInfo();

		Context context = AppHolder.getInstance().getTigershark().getApplicationContext();
		// format string for devices without FeliCa support
		if(!(deviceInfo.getModelName().equals(context.getString(R.string.IDS_STRING_NIGEL_PIM_TD2))) && !(hasFelicaSupport()))
			iconId = R.string.IDS_STRING_RDR_ICLASS_FORMAT;

        return iconId;
	} // public final int getTitleResId()




	@Override
	public final void onItemSelected(
			AdapterView<?> parent,
			View view,
			int position,
			long id) {

		// Capacity 3 with load factor 1.0 holds the three keys below without rehashing.
		final HashMap<String, Object> updateMap = new HashMap<>(3, 1.0f);

		// Update property set
		updateMap.put("PROP_RDR_SMART_ICLASS_SECURE", false);
		updateMap.put("PROP_RDR_SMART_ICLASS_UID", false);
		updateMap.put(
                "PROP_RDR_SMART_ICLASS_FORMAT",
                BoundedValue.IclassFormat.ICLASS_FORMAT_NONE.value);

		// Assumes position indexes the same array the spinner shows. The option list must not
		// change between display and selection.
		switch (getLabelResIds()[position]) {

			// Both secure labels set the same flag. Only the label differs by credential type.
			case R.string.IDS_STRING_SMART_ICLASS_SECURE:
			case R.string.IDS_STRING_SMART_ICLASS_SECURE_SEOS:
				updateMap.put("PROP_RDR_SMART_ICLASS_SECURE", true);
				break;

			case R.string.IDS_STRING_SMART_ICLASS_40_UID_CSN:
			case R.string.IDS_STRING_SMART_ICLASS_FELICA_40_UID_CSN:
				updateMap.put("PROP_RDR_SMART_ICLASS_UID", true);
				break;

			// 64-bit CSN is stored as a format value, not as a boolean flag.
			case R.string.IDS_STRING_SMART_ICLASS_64_UID_CSN:
			case R.string.IDS_STRING_SMART_ICLASS_FELICA_64_UID_CSN:
				updateMap.put(
                        "PROP_RDR_SMART_ICLASS_FORMAT",
                        BoundedValue.IclassFormat.ICLASS_FORMAT_64_BIT_CSN.value);
				break;

			default:
				// Do nothing...maintain defaults set above
				break;
		}

		// All three properties are written together in one save.
		saveMap(updateMap);

	} // onItemSelected(AdapterView<?> parent, View view, int position, long id)




	@Override
	public final void onBindValue() {
		// The spinner is enabled only when the smart card feature is on. It counts as off when the
		// feature is not set.
		super.onBindValue();

		((Spinner)valueView).setEnabled(
				AbstractValueField.isFeatureEnabled(
						"PROP_RDR_SMART_CARD_ENABLED",
						false));
		((Spinner)valueView).setId(R.id.id_reader_iclass_format);
	} // public final void onBindValue()




	/**
	 * Get the R.String.id corresponding to what the device is set to be.
	 *
	 * @return - R.String.id of the selected option
	 *
	 */
	@Override
	public final int getSelectedValue() {

        // Reverses onItemSelected. The secure flag is checked only for credential types whose
        // option list has a secure entry. A null credential type is treated as RDR_NONE.
        Context context = AppHolder.getInstance().getTigershark().getApplicationContext();

		DeviceInfo deviceInfo =
				AbstractValueField
						.getDeviceInfo();

		if (deviceInfo != null)
		{
			DeviceInfo.CredentialType credentialType =
                    deviceInfo
							.getCredentialType();
			credentialType = (credentialType == null)
                    ? DeviceInfo.CredentialType.RDR_NONE
                    : credentialType;

			BoundedValue boundedValue;

			switch (credentialType) {

				case RDR_NONE:
				case RDR_MI_NO_KPD:
				case RDR_MI_WITH_KPD:
					boundedValue = getParsedValue("PROP_RDR_SMART_ICLASS_SECURE");
					if (boundedValue.getValue(false))
						return R.string.IDS_STRING_SMART_ICLASS_SECURE;
					break;

				case RDR_SI2:
				case RDR_SI2_NO_KPD:
					boundedValue = getParsedValue("PROP_RDR_SMART_ICLASS_SECURE");
					if (boundedValue.getValue(false))
						return R.string.IDS_STRING_SMART_ICLASS_SECURE_SEOS;
					break;

				default:
					// Do nothing here, fall through to PROP_RDR_SMART_ICLASS_UID check
					break;
			}
		}

		boolean fmt_felicaCsnFormat;

		int pimTd2ModelId = R.string.IDS_STRING_NIGEL_PIM_TD2;
		String pimTd2ModelName = context.getString(pimTd2ModelId);

		// The UID flag is checked before the format value, so a 40-bit CSN wins if both are set.
		if (getParsedValue("PROP_RDR_SMART_ICLASS_UID").getValue(false))
		{
			fmt_felicaCsnFormat = ((hasFelicaSupport() && deviceInfo.getCredentialType() != DeviceInfo.CredentialType.RDR_NONE) || (deviceInfo.getModelName().equals(pimTd2ModelName)));
			return (fmt_felicaCsnFormat)
						?
					R.string.IDS_STRING_SMART_ICLASS_FELICA_40_UID_CSN
						:
					R.string.IDS_STRING_SMART_ICLASS_40_UID_CSN;
		}
		else if (getParsedValue("PROP_RDR_SMART_ICLASS_FORMAT")
                .getValue(Integer.valueOf(BoundedValue.IclassFormat.ICLASS_FORMAT_NONE.value))
                .equals(BoundedValue.IclassFormat.ICLASS_FORMAT_64_BIT_CSN.value))
		{
			fmt_felicaCsnFormat = ((hasFelicaSupport() && deviceInfo.getCredentialType() != DeviceInfo.CredentialType.RDR_NONE) || (deviceInfo.getModelName().equals(pimTd2ModelName)));
			return (fmt_felicaCsnFormat)
					?
					R.string.IDS_STRING_SMART_ICLASS_FELICA_64_UID_CSN
					:
					R.string.IDS_STRING_SMART_ICLASS_64_UID_CSN;

		}
        else
        {
            // Neither the UID flag nor the 64-bit format is set.
            return R.string.IDS_STRING_IPB_DISABLED;
        }

	} // public final int getSelectedValue()




	/**
	 * Get the values that the smart iclass property can have depending on what the device is set to be.
	 *
	 * @return - R.String.ids
     *
     */
	@Override
	public final int[] getLabelResIds() {
		// With no device info the result stays empty and the spinner offers no options.
		int[] fmt = new int[]{};

		final DeviceInfo deviceInfo =
				AbstractValueField
						.getDeviceInfo();

		if (deviceInfo != null)
		{
			DeviceInfo.CredentialType credentialType =
                    deviceInfo
							.getCredentialType();
			credentialType = (credentialType == null)
                    ? DeviceInfo.CredentialType.RDR_NONE
                    : credentialType;

			Context context = AppHolder.getInstance().getTigershark().getApplicationContext();

			// For TD2 use iClass format with FeliCa

			int pimTd2ModelId = R.string.IDS_STRING_NIGEL_PIM_TD2;

			String pimTd2ModelName = context.getString(pimTd2ModelId);

			// The TD2 model check comes before the credential type and overrides it.
			if (deviceInfo.getModelName().equals(pimTd2ModelName))
			{
				fmt = new int[]{ R.string.IDS_STRING_IPB_DISABLED,
						R.string.IDS_STRING_SMART_ICLASS_SECURE
						, R.string.IDS_STRING_SMART_ICLASS_FELICA_40_UID_CSN
						, R.string.IDS_STRING_SMART_ICLASS_FELICA_64_UID_CSN
				};
			} // if (deviceInfo.getModelName().equals(pimTd2ModelName))
			else  {
				switch (credentialType)
				{
					case RDR_MI_NO_KPD:
					case RDR_MI_WITH_KPD:
					case RDR_NONE:
						fmt = new int[]{ R.string.IDS_STRING_IPB_DISABLED,
								R.string.IDS_STRING_SMART_ICLASS_SECURE,
								R.string.IDS_STRING_SMART_ICLASS_40_UID_CSN,
								R.string.IDS_STRING_SMART_ICLASS_64_UID_CSN

						};
						break;
					case RDR_SI2:
					case RDR_SI2_NO_KPD:
						fmt = (hasFelicaSupport())
								?
								new int[]{ R.string.IDS_STRING_IPB_DISABLED,
										R.string.IDS_STRING_SMART_ICLASS_SECURE_SEOS
										// FeliCa supported formatting
										, R.string.IDS_STRING_SMART_ICLASS_FELICA_40_UID_CSN
										, R.string.IDS_STRING_SMART_ICLASS_FELICA_64_UID_CSN
								}
								:
								// Formatting without FeliCa support
								new int[]{ R.string.IDS_STRING_IPB_DISABLED,
										R.string.IDS_STRING_SMART_ICLASS_SECURE_SEOS
										,R.string.IDS_STRING_SMART_ICLASS_40_UID_CSN
										,R.string.IDS_STRING_SMART_ICLASS_64_UID_CSN

								};
						break;

					default:
						// Credential types not listed above have no secure option, only disabled
						// and the CSN formats.
						fmt = (hasFelicaSupport())
								?
								// FeliCa supported formatting
								new int[]{ R.string.IDS_STRING_IPB_DISABLED,
										R.string.IDS_STRING_SMART_ICLASS_FELICA_40_UID_CSN,
										R.string.IDS_STRING_SMART_ICLASS_FELICA_64_UID_CSN
								}
								:
								// Formatting without FeliCa support
								new int[]{ R.string.IDS_STRING_IPB_DISABLED,
										R.string.IDS_STRING_SMART_ICLASS_40_UID_CSN,
										R.string.IDS_STRING_SMART_ICLASS_64_UID_CSN

								};
						break;
				}
			} // else
		} // if (deviceInfo != null)

		return fmt;
	} // public final int[] getLabelResIds()




	public final Integer getNullableInteger() {
		// This preference has no integer value.
		return null;
	} // public final Integer getNullableInteger()




	public final String getNullableString() {
		// This preference has no string value.
		return null;
	} // public final String getNullableString()




} // public final class IclassFormatSettings extends PreferenceBase
