/*
 * Exposes a PIM basic info block as one property, PROP_PIM_OUTPUT_TYPE, taken from byte 0.
 * applyChanges copies rawData, writes each property's value into byte 0 of the copy, lets the
 * property apply itself, then logs and returns the copy. serializeWithDeviceController sends that
 * copy with updatePIMBasicInfoWithPayload and returns the response's hasErrors() value.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitFieldProperty;

public class NigelPIMBasicInfoDevicePropertiesSerializer extends DeviceProperties
{
	public NigelPIMBasicInfoDevicePropertiesSerializer( byte[] rawData )
	{
		super( rawData );
	}

	@Override
	public boolean serializeWithDeviceController( NigelDeviceController controller ) throws TSException
	{
		NigelCommandSender commandSender = ( NigelCommandSender )controller.getCommandSender();
		byte[] payload = applyChanges();

		return commandSender.updatePIMBasicInfoWithPayload(payload).hasErrors();
	}

	/**
	 * takes all the currently set values and applies them to a copy of the data.
	 */
	@Override
	public byte[] applyChanges()
	{
		//create a byte array with a copy of the data
		byte[] updatedData = new byte[ rawData.length ];
		// rawData itself is never modified; all bytes other than byte 0 and whatever
		// applyChangesToData writes go out as they were read.
		System.arraycopy( rawData, 0, updatedData, 0, rawData.length );

		for ( Map.Entry< String, BitFieldProperty> entry : weakProperties.entrySet() )
		{
			BitFieldProperty valProp = entry.getValue();
			if ( valProp != null )
			{
				// The value is cast to Integer, so the property must hold an Integer; byteValue
				// keeps the low 8 bits, so 200 becomes byte 0xC8.
				updatedData[ 0 ] = (( Integer )valProp.getValue()).byteValue();
				valProp.applyChangesToData( updatedData );
			}
		}

		logPayloadData( updatedData );

		return updatedData;
	}

	@Override
	public HashMap< String, BoundedValue > parseProperties()
	{
		this.weakProperties = new HashMap<>();
		this.strongProperties = new HashMap<>();

		// The & 0xFF reads the byte unsigned, so raw 0xC8 is stored as 200 instead of -56.
		addProperty("PROP_PIM_OUTPUT_TYPE", new BitFieldProperty( rawData[0] & 0xFF ) );

		return strongProperties;
	}
}
