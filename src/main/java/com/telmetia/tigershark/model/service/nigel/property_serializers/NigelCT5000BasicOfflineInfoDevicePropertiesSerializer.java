/*
 * Reads a CT5000 basic info block into named properties and sends edits back through the
 * controller's NigelCommandSender. parseProperties rebuilds both property maps from rawData. It
 * reads single flags from bytes 0, 3, 5, 10, 11 and 13, whole bytes at 1, 2 and 9, and six
 * two-byte counts in bytes 20 to 31. serializeWithDeviceController builds the payload with the
 * inherited applyChanges, sends it with updateNigelCT5000BasicOnlineDataForTarget and returns the
 * response's hasErrors() value.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;

import java.util.HashMap;

import unnamed.BitFieldProperty;

public class NigelCT5000BasicOfflineInfoDevicePropertiesSerializer extends DeviceProperties
{
	public NigelCT5000BasicOfflineInfoDevicePropertiesSerializer( byte[] rawData )
	{
		super( rawData );
	}

	@Override
	public boolean serializeWithDeviceController( NigelDeviceController controller ) throws TSException
	{
		NigelCommandSender commandSender = ( NigelCommandSender )controller.getCommandSender();
		// The payload goes to the device target taken from the controller's device info.
		byte[] payload = applyChanges();

        return commandSender.updateNigelCT5000BasicOnlineDataForTarget(controller.getDeviceInfo().getDeviceTarget(), payload).hasErrors();
	}

    @Override
	public HashMap< String, BoundedValue > parseProperties()
	{
		// Both maps are replaced on every call, so properties from an earlier parse are dropped
		// before rawData is read again.
		this.weakProperties = new HashMap<>();
		this.strongProperties = new HashMap<>();

		// Each flag takes a byte offset and then a bit number in rawData; byte 10 alone packs five
		// flags, at bits 2, 4, 5, 6 and 7.
		addProperty( "PROP_ANTI_TAILGATE", BitFieldProperty.initBooleanWithData( rawData, 0, 4 ) );
		addProperty( "PROP_RELOCK_DELAY", BitFieldProperty.initByteWithData( rawData, 1 ) );
		addProperty( "PROP_PROP_DELAY", BitFieldProperty.initByteWithData( rawData, 2 ) );
		addProperty( "PROP_FORCED_DOOR_ALARM", BitFieldProperty.initBooleanWithData( rawData, 3, 6 ) );
		addProperty( "PROP_DPS_INSTALLED", BitFieldProperty.initBooleanWithData( rawData, 3, 7 ) );
		addProperty( "PROP_ALARM_RESET", BitFieldProperty.initBooleanWithData( rawData, 5, 4 ) );
		addProperty( "PROP_PIN_SEARCH_DIGITS", BitFieldProperty.initByteWithData( rawData, 9 ) );
        addProperty( "PROP_LOCK_IGNORE_KEYPAD", BitFieldProperty.initBooleanWithData( rawData, 10, 2 ) );
		addProperty( "PROP_LITHIUM_BATTERY_NUISANCE_DELAY", BitFieldProperty.initBooleanWithData( rawData, 10, 4 ) );
        addProperty( "PROP_CT5000_PIV_FORMAT", BitFieldProperty.initBooleanWithData( rawData, 10, 7 ) );
        addProperty( "PROP_MANUAL_PROGRAMMING_STATE", BitFieldProperty.initBooleanWithData( rawData, 10, 5 ) );
        addProperty( "PROP_ENABLE_NIGEL_AUDITS", BitFieldProperty.initBooleanWithData( rawData, 10, 6 ) );
        addProperty( "PROP_STRIKE_RELAY", BitFieldProperty.initBooleanWithData( rawData, 11, 0 ) );
        addProperty( "PROP_AUX_RELAY", BitFieldProperty.initBooleanWithData( rawData, 11, 1 ) );
        addProperty( "PROP_ALARM_RELAY", BitFieldProperty.initBooleanWithData( rawData, 11, 2 ) );
        addProperty( "PROP_INVERT_DPS", BitFieldProperty.initBooleanWithData( rawData, 13, 0 ) );
        addProperty( "PROP_INVERT_RTX", BitFieldProperty.initBooleanWithData( rawData, 13, 1 ) );
        addProperty( "PROP_INVERT_READER1_TAMPER", BitFieldProperty.initBooleanWithData( rawData, 13, 4 ) );
        // Built with initWithData rather than initBooleanWithData, unlike the other byte-13 flags.
        addProperty( "PROP_INVERT_READER2_TAMPER", BitFieldProperty.initWithData( rawData, 13, 5, 1 ) );
		// Bytes 20 to 31 hold six 16-bit counts, each formed from a byte pair by SHORT_FROM_BYTE
		// and boxed into a plain BoundedValue rather than a BitFieldProperty. rawData must be at
		// least 32 bytes long, or these direct index reads throw ArrayIndexOutOfBoundsException.
		addProperty( "PROP_LOCK_MAX_USERS", new BoundedValue( Integer.valueOf( BitFieldProperty.SHORT_FROM_BYTE( rawData[ 20 ], rawData[ 21 ] ) ) ) );
		addProperty( "PROP_LOCK_MAX_USER_BLOCK_SIZE", new BoundedValue( Integer.valueOf( BitFieldProperty.SHORT_FROM_BYTE( rawData[ 22 ], rawData[ 23 ] ) ) ) );
		addProperty( "PROP_LOCK_MAX_USER_BLOCK", new BoundedValue( Integer.valueOf( BitFieldProperty.SHORT_FROM_BYTE( rawData[ 24 ], rawData[ 25 ] ) ) ) );

		addProperty( "PROP_LOCK_MAX_AUDITS", new BoundedValue( Integer.valueOf( BitFieldProperty.SHORT_FROM_BYTE( rawData[ 26 ], rawData[ 27 ] ) ) ) );
		addProperty( "PROP_LOCK_MAX_AUDIT_BLOCK_SIZE", new BoundedValue( Integer.valueOf( BitFieldProperty.SHORT_FROM_BYTE( rawData[ 28 ], rawData[ 29 ] ) ) ) );
		addProperty( "PROP_LOCK_MAX_AUDIT_BLOCK", new BoundedValue( Integer.valueOf( BitFieldProperty.SHORT_FROM_BYTE( rawData[ 30 ], rawData[ 31 ] ) ) ) );

        return strongProperties;
	}

}
