/*
 * Builds the property set of a WAPM device by running two nested parsers over the same rawData,
 * and saves the result in one command addressed by wapmAddress. The constructor fixes the address
 * and the WAPM type. parseProperties hands a shared skip list to a basic online info parser at
 * offset 20 and a reader info parser at offset 16, merges their results, and claims every
 * BitFieldProperty for this instance. serializeWithDeviceController sends the applyChanges payload
 * with updateWapmConfigWithPayload.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BitFieldProperty;

/**
 * Class NigelWAPMDevicePropertiesSerializer - parses and serializes the configuration data of a WAPM device.
 */

public class NigelWAPMDevicePropertiesSerializer extends DeviceProperties
{
	public NigelWAPMDevicePropertiesSerializer( byte[] rawData, int address, NigelConstants.WAPM_TYPE type )
	{
		super( rawData );
		wapmAddress = address;
		wapmType = type;
	}

	/**
	 * method will parse the basic online info and the reader info from the rawData
	 */
	@Override
	public HashMap< String, BoundedValue > parseProperties()
	{
		this.weakProperties = new HashMap<>();
		this.strongProperties = new HashMap<>();

		// properties that the nested parsers should skip
		propertiesToSkip = new ArrayList<>();
		propertiesToSkip.add( "PROP_WAPM_WOR_TIMEOUT" );
		propertiesToSkip.add( "PROP_COMMUNICATION_HOST" );

		//  parser for the basic info for a nigel device.
		NigelBasicOnlineInfoDevicePropertiesSerializer parser = new NigelBasicOnlineInfoDevicePropertiesSerializer( rawData, 20 );
		parser.setPropertiesToSkip( propertiesToSkip );
		strongProperties.putAll( parser.parsePropertiesFromData( rawData, wapmType ) );

		//parse in reader information
		boolean parseWriReaders = ( wapmType == NigelConstants.WAPM_TYPE.WAPM_WRI400 ) || ( wapmType == NigelConstants.WAPM_TYPE.WAPM_WRI400B );

		// Reader data starts at rawData index 16, and WRI facility codes are parsed only for the
		// WRI400 and WRI400B types. This putAll runs after the basic info one, so a key produced
		// by both parsers keeps the reader value.
		NigelReaderInfoDevicePropertiesSerializer rdrInfoParser = new NigelReaderInfoDevicePropertiesSerializer( rawData, 16, parseWriReaders );
        rdrInfoParser.setPropertiesToSkip( propertiesToSkip );
        strongProperties.putAll( rdrInfoParser.parseProperties() );


		// Every BitFieldProperty in the merged map is put into this instance's weak map and
		// registered with this instance as its serializer, including properties created by the
		// nested parsers. Plain BoundedValue entries are returned but kept out of the weak map.
		for ( Map.Entry< String, BoundedValue > valProp : strongProperties.entrySet() )
		{
			BoundedValue bv = valProp.getValue();

			if ( bv instanceof BitFieldProperty )
			{
				weakProperties.put( valProp.getKey(), ( BitFieldProperty ) bv );
				(( BitFieldProperty ) bv ).setSerializer( this );
			}
		}
		return strongProperties;
	}

	@Override
	public boolean serializeWithDeviceController( NigelDeviceController controller ) throws TSException
	{
		// The payload is sent to wapmAddress, and the value returned is the response's
		// hasErrors().
		boolean success = ( ( NigelCommandSender )controller.getCommandSender()).updateWapmConfigWithPayload(applyChanges(), wapmAddress).hasErrors();

		return success;
	}

	public final NigelConstants.WAPM_TYPE wapmType;
	public final int wapmAddress;
}
