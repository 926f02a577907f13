/*
 * Maps a WRI reader info block onto keypad settings and the WRI reader 1 and 2 settings. It sends
 * the applyChanges payload with updateNigelWRIReaderInfoWithPayload for the controller's device
 * target and returns the response's hasErrors() value. parseProperties rebuilds both maps on each
 * call and reads fixed byte positions between 2 and 11.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;

import java.util.HashMap;

import unnamed.BitFieldProperty;
import unnamed.OnOffProperty;

public class NigelWRIReaderInfoDevicePropertiesSerializer extends DeviceProperties
{
	public NigelWRIReaderInfoDevicePropertiesSerializer( byte[] rawData )
	{
		super( rawData );
	}

	@Override
	public boolean serializeWithDeviceController( NigelDeviceController controller ) throws TSException
	{
		NigelCommandSender commandSender = ( NigelCommandSender )controller.getCommandSender();
		byte[] payload = applyChanges();

		return commandSender.updateNigelWRIReaderInfoWithPayload(controller.getDeviceInfo().getDeviceTarget(), payload ).hasErrors();
	}

	@Override
	public HashMap< String, BoundedValue > parseProperties()
	{

		this.weakProperties = new HashMap<>();
		this.strongProperties = new HashMap<>();

		// Bytes 2, 4, 7, 8, 9 and 11 are read as whole bytes; byte 5 goes through initWithData
		// with the arguments 0 and 4.
		addProperty( "PROP_RDR_KPD_OUT_FORMAT", BitFieldProperty.initByteWithData( rawData, 2) );

		addProperty( "PROP_RDR_KPD_FACILITY_CODE", BitFieldProperty.initByteWithData( rawData, 4) );

		addProperty( "PROP_RDR_NUM_KEYS_TO_BUFFER", BitFieldProperty.initWithData( rawData, 5, 0, 4 ) );

		addProperty( "PROP_WRI_RDR1_OUTPUT_FORMAT", BitFieldProperty.initByteWithData( rawData, 7) );

		addProperty( "PROP_WRI_RDR1_FACILITY_CODE", BitFieldProperty.initByteWithData( rawData, 8) );

		addProperty( "PROP_WRI_RDR2_OUTPUT_FORMAT", BitFieldProperty.initByteWithData( rawData, 9) );

		BoundedValue bv = BitFieldProperty.initBooleanWithData( rawData, 10, 0 );
		// Bit 0 of byte 10 is read as a boolean, and only its value is kept in a new
		// OnOffProperty, so this key holds an OnOffProperty rather than the BitFieldProperty that
		// read it.
		addProperty( "PROP_RDR_BEEPER_TONE_NORMAL_OP", new OnOffProperty( bv.getValue() ) );

		addProperty( "PROP_WRI_RDR2_FACILITY_CODE", BitFieldProperty.initByteWithData( rawData, 11 ) );

		return strongProperties;
	}
}
