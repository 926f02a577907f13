/*
 * Turns a PIM configuration block into editable properties and saves them with up to three
 * commands. parseProperties reads address, channel, WAPM range, WOR timeout, RSD address and DCS
 * as BitFieldProperty values, plus type and source ID as plain values. On save, the channel and
 * the WOR timeout each go out with their own command. The other values are packed by applyChanges
 * into a six-byte payload for updatePIMConfigInfoWithPayload. A command is sent only when its
 * properties report isHasChanges.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitFieldProperty;

public class NigelPIMFullConfigDevicePropertiesSerializer extends DeviceProperties
{
	public NigelPIMFullConfigDevicePropertiesSerializer( byte[] rawData )
	{
		super( rawData );
	}

	@Override
	public boolean serializeWithDeviceController( NigelDeviceController controller ) throws TSException
	{

		// The copy lets the channel and WOR timeout keys be removed without touching the
		// instance's own map, since those two are sent by their own commands below.
		// parseProperties must have run first, or weakProperties and both looked-up properties are
		// missing.
		HashMap< String, BitFieldProperty > savePIMConfigWeakProperties = new HashMap<>( weakProperties );
		BitFieldProperty channelProperty = getPropertyWithName( "PROP_PIM_CHANNEL_NUM" );
		BitFieldProperty woTimeoutProperty = getPropertyWithName( "PROP_WAPM_WOR_TIMEOUT" );
		savePIMConfigWeakProperties.remove( "PROP_PIM_CHANNEL_NUM" );
		savePIMConfigWeakProperties.remove( "PROP_WAPM_WOR_TIMEOUT" );

		boolean hasChangesForPIMConfig = false;
		// A change in any remaining property triggers one send of the whole six-byte config
		// payload; the loop stops at the first changed entry.
		for ( Map.Entry< String, BitFieldProperty > entry : savePIMConfigWeakProperties.entrySet() )
		{
			if ( entry.getValue().isHasChanges() )
			{
				hasChangesForPIMConfig = true;
				break;
			}
		}

		// carries the hasErrors value of the sent commands; a missing response yields false
		boolean result = true;
		NigelCommandSender cs = ( NigelCommandSender )controller.getCommandSender();

		if ( hasChangesForPIMConfig )
		{
			NigelCommandResponse response = cs.updatePIMConfigInfoWithPayload( applyChanges() );
			result = response != null && response.hasErrors();
		}

		// byteValue narrows the channel and timeout values, so only their low 8 bits reach the
		// device.
		if ( channelProperty.isHasChanges() )
		{
			NigelCommandResponse channelNumResp = cs.updatePIMChannel( (( Number )channelProperty.getValue()).byteValue() );
			result = channelNumResp != null && result && channelNumResp.hasErrors();
		}

		if ( woTimeoutProperty.isHasChanges() )
		{
			NigelCommandResponse wapmWorTimeoutResp = cs.updatePIMWORTimeout( (( Number )woTimeoutProperty.getValue()).byteValue() );
			result = ( wapmWorTimeoutResp != null ) && result && wapmWorTimeoutResp.hasErrors();
		}

		// When nothing has changed, no command is sent and true is returned.
		return result;
	}

	/**
	 * takes all the currently set values and applies them to the config payload.
	 */
	@Override
	public byte[] applyChanges()
	{
		//create a byte array with the config bytes of the data
		byte[] updatedData = new byte[ 6 ];
		// The payload takes rawData indexes 0, 1, 3, 4, 6 and 7. Bytes 2 and 5 and everything past
		// 7 are left out, since channel and timeout travel in separate commands.
		updatedData[0] = rawData[0];			//address low byte
		updatedData[1] = rawData[1];			//address high byte
		updatedData[2] = rawData[3];			//wapm range min
		updatedData[ 3 ] = rawData[ 4 ];		//wapm range max
		updatedData[ 4 ] = rawData[ 6 ];		//rsd address
		updatedData[ 5 ] = rawData[ 7 ];		//dcs

		for ( Map.Entry< String, BitFieldProperty> entry : weakProperties.entrySet() )
		{
			BitFieldProperty bitFieldProperty = entry.getValue();
			String key = entry.getKey();

			// Unchanged properties keep the raw bytes copied above. Keys that match none of the
			// branches below, such as PROP_PIM_CHANNEL_NUM, change nothing.
			if ( !bitFieldProperty.isHasChanges() )
				continue;

			if ( key.equals( "PROP_PIM_ADDR" ) )
			{
				Number address = ( Number )bitFieldProperty.getValue();
				// A null address becomes 0. The value, for example 4660 (0x1234), is split by
				// LOW_BYTE_FROM_SHORT and HIGH_BYTE_FROM_SHORT into bytes 0 and 1, matching the
				// order in which parseProperties joined them.
				address = (address != null) ? address.shortValue() : 0;
				updatedData[ 0 ] = BitFieldProperty.LOW_BYTE_FROM_SHORT( address.shortValue() );
				updatedData[ 1 ] = BitFieldProperty.HIGH_BYTE_FROM_SHORT( address.shortValue() );
			}
			else if ( key.equals( "PROP_WAPM_RANGE_MIN" ) )
				updatedData[ 2 ] = (( Integer )bitFieldProperty.getValue()).byteValue();
			else if ( key.equals( "PROP_WAPM_RANGE_MAX" ) )
				updatedData[ 3 ] = (( Integer )bitFieldProperty.getValue()).byteValue();
			else if ( key.equals( "PROP_PIM_RSD_ADDR" ) )
				updatedData[ 4 ] = (( Integer )bitFieldProperty.getValue()).byteValue();
			else if ( key.equals( "PROP_PIM_DCS" ) )
				updatedData[ 5 ] = (( Integer )bitFieldProperty.getValue()).byteValue();
		}

		logPayloadData( updatedData );

		return updatedData;
	}

	@Override
	public HashMap< String, BoundedValue > parseProperties()
	{
		this.weakProperties = new HashMap<>();
		this.strongProperties = new HashMap<>();

		byte[] data = rawData;
		// Bytes 0 and 1 form the address with byte 1 as the high byte: data[0] = 0x34 and data[1]
		// = 0x12 give 0x1234 = 4660.
		addProperty( "PROP_PIM_ADDR", new BitFieldProperty( (( data[ 1 ] & 0xFF ) << 8 ) | ( data[ 0 ] & 0xFF ) ) );

		addProperty( "PROP_PIM_CHANNEL_NUM", new BitFieldProperty( rawData[5] & 0xFF, 1, 10 ) );

		addProperty( "PROP_WAPM_RANGE_MIN", new BitFieldProperty( rawData[3] & 0xFF ) );
		addProperty( "PROP_WAPM_RANGE_MAX", new BitFieldProperty( rawData[4] & 0xFF ) );
		addProperty( "PROP_WAPM_WOR_TIMEOUT", new BitFieldProperty( rawData[10] & 0xFF ,0, 10 ) );

		addProperty( "PROP_PIM_RSD_ADDR", new BitFieldProperty( rawData[6] & 0xFF ) );
		//keep only the lower 3 bits
		byte DCS = (byte)((data[7] & 0x7) << 0);
		// For example, a raw byte 0xFD keeps its low bits 101, giving 5.
		addProperty( "PROP_PIM_DCS", new BitFieldProperty( DCS & 0xFF));

		// Type and source ID are plain BoundedValue entries, and applyChanges has no branch for
		// them. The source ID joins bytes 8 and 9 the same way as the address.
		addProperty( "PROP_PIM_TYPE", new BoundedValue( rawData[2] ) );
		addProperty( "PROP_PIM_SOURCE_ID", new BoundedValue( ((data[9] & 0xFF) << 8) | ( data[8] & 0xFF ) ) );

        return strongProperties;
	}
}
