/*
 * Parses a reader settings block that may sit at any offset inside a larger device buffer, and
 * saves it through updateNigelReaderInfoPayload. parseProperties reads every field relative to
 * baseOffset: flag bytes at base+0 and base+7, one setting per byte from base+1 to base+6, more
 * flags at base+10 and base+12, and whole bytes at base+8. The extended PIV format is read from
 * base+7 only when bit 1 of base+10 is set. The WRI facility codes, at base+7 and base+11, are
 * read only when includeWriReaders is true.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;

import java.util.HashMap;

import unnamed.BitFieldProperty;

/**
 * this class parses the reader properties starting at a base offset, so that it can be reused
 * inside the data of other devices.
 */
public class NigelReaderInfoDevicePropertiesSerializer extends DeviceProperties
{

	/**
	 * create the instance of this class with the reader data starting at offset 0
	 *
	 * @param data
	 */
	public NigelReaderInfoDevicePropertiesSerializer( byte[] data )
	{
		super( data );

	}

	/**
	 * create the instance of this class and indicate where the reader data starts and whether the wri reader
	 * facility codes should be parsed
	 *
	 * @param data
	 * @param baseOffset
	 * @param parseWriReaders
	 */
	public NigelReaderInfoDevicePropertiesSerializer( byte[] data, int baseOffset, boolean parseWriReaders )
	{
		super( data );
		// The one-argument constructor keeps the field defaults, baseOffset 0 and
		// includeWriReaders false; this constructor overrides both.
		this.baseOffset = baseOffset;
	    this.includeWriReaders = parseWriReaders;
	}

	/**
	 * method will parse the reader information from the device data that is passed in
	 *
	 * @return the parsed properties
	 */
	@Override
	public HashMap< String, BoundedValue > parseProperties()
	{
		weakProperties = new HashMap<>();
		strongProperties = new HashMap<>();

		byte[ ]	data = rawData;

		// Bytes base+0 to base+6 are walked in order with offset += 1; after that, offsets are set
		// directly from baseOffset.
		int offset = baseOffset;

		addProperty( "PROP_RDR_MAG_TRACK1_CONFIG", BitFieldProperty.initBooleanWithData( data, offset, 0 ) );
		addProperty( "PROP_RDR_MAG_TRACK2_CONFIG", BitFieldProperty.initBooleanWithData( data, offset, 1 ) );
		addProperty( "PROP_RDR_MAG_TRACK3_CONFIG", BitFieldProperty.initBooleanWithData( data, offset, 2 ) );
		addProperty( "PROP_RDR_PROX_CONFIG_HID", BitFieldProperty.initBooleanWithData( data, offset, 3 ) );
		addProperty( "PROP_RDR_PROX_CONFIG_GECACY", BitFieldProperty.initBooleanWithData( data, offset, 4 ) );
		addProperty( "PROP_RDR_PROX_CONFIG_AWID", BitFieldProperty.initBooleanWithData( data, offset, 5 ) );
		addProperty( "PROP_RDR_MAG_CARD_LOW_PWR_WAKEUP", BitFieldProperty.initBooleanWithData( data, offset, 6 ) );
		addProperty( "PROP_RDR_GE_PROX_CONFIG", BitFieldProperty.initBooleanWithData( data, offset, 7 ) );

		offset += 1;
		// 0x1f is the largest value a 5-bit field can hold, matching the width 5 passed here.
		addProperty( "PROP_RDR_BKLIGHT_TIMEOUT", BitFieldProperty.initWithData( data, offset, 0, 5, 0, 0x1f ) );
		addProperty( "PROP_RDR_CUSTOM_KEY", BitFieldProperty.initBooleanWithData( data, offset, 6 ) );

		offset += 1;
		addProperty( "PROP_RDR_KPD_OUT_FORMAT", BitFieldProperty.initWithData( data, offset, 0, 8, 0, 12 ) );

		offset += 1;
		addProperty( "PROP_RDR_KPD_INTERFACE_FORMAT", BitFieldProperty.initWithData( data, offset, 0, 2 ) );

		offset += 1;
		addProperty( "PROP_RDR_KPD_FACILITY_CODE", BitFieldProperty.initWithData( data, offset, 0,  8,  0, 0xff ) );

		offset += 1;
		addProperty( "PROP_RDR_NUM_KEYS_TO_BUFFER", BitFieldProperty.initWithData( data, offset, 0,  4,  0, 11 ) );

		offset += 1;
		addProperty( "PROP_RDR_KEYSTROKE_TIMEOUT", BitFieldProperty.initWithData( data, offset, 0, 4, 0, 0x0f ) );

		offset += 1;
		addProperty( "PROP_RDR_SMART_14443_UID", BitFieldProperty.initBooleanWithData( data, offset, 0 ) );
		addProperty( "PROP_RDR_SMART_14443_SECURE", BitFieldProperty.initBooleanWithData( data, offset, 1 ) );
		addProperty( "PROP_RDR_SMART_14443_EV1", BitFieldProperty.initBooleanWithData( data, offset, 2 ) );
		addProperty( "PROP_RDR_SMART_14443_75PIV", BitFieldProperty.initBooleanWithData( data, offset, 3 ) );
		addProperty( "PROP_RDR_SMART_ICLASS_SECURE", BitFieldProperty.initBooleanWithData( data, offset, 4 ) );
		addProperty( "PROP_RDR_SMART_15693_UID", BitFieldProperty.initBooleanWithData( data, offset, 5 ) );
		addProperty( "PROP_RDR_SMART_ICLASS_UID", BitFieldProperty.initBooleanWithData( data, offset, 6 ) );
		addProperty( "PROP_RDR_SMART_14443_200PIV", BitFieldProperty.initBooleanWithData( data, offset, 7 ) );

		offset = baseOffset + 10;
		// The extended-PIV flag is read before PROP_RDR_EXT_PIV_FORMAT because that property is
		// added only when the flag is true.
		BitFieldProperty prop =  BitFieldProperty.initBooleanWithData( data, offset, 1 );
		addProperty( "PROP_SUPPORT_FOR_EXTENDED_PIV", prop );

		offset = baseOffset + 7;
		// The null test guards the Boolean unboxing. A null or false flag leaves
		// PROP_RDR_EXT_PIV_FORMAT out of the maps, so callers must cope with it being absent.
		if ( !( prop.getValue() == null ) && ( Boolean ) prop.getValue() )
			addProperty( "PROP_RDR_EXT_PIV_FORMAT", BitFieldProperty.initByteWithData( data, offset ) );

		// offset is still base+7 here, so the reader 1 facility code is the whole byte at base+7,
		// while reader 2 uses base+11.
		if ( includeWriReaders )
		{
			addProperty( "PROP_WRI_RDR1_FACILITY_CODE", BitFieldProperty.initByteWithData( data, offset ) );

			addProperty( "PROP_WRI_RDR2_FACILITY_CODE", BitFieldProperty.initByteWithData( data, baseOffset + 11 ) );

		}

		offset = baseOffset + 8;
		addProperty( "PROP_RDR_SMART_ICLASS_FORMAT", BitFieldProperty.initByteWithData( data, offset ) );

		// Byte base+10 is read again for bits 0 and 2; its bit 1 was already taken above as
		// PROP_SUPPORT_FOR_EXTENDED_PIV.
		offset = baseOffset + 10;
		addProperty( "PROP_RDR_BEEPER_TONE_NORMAL_OP", BitFieldProperty.initBooleanWithData( data, offset, 0 ) );
		addProperty( "PROP_RDR_SMART_14443_SECURE_MIFARE_PLUS", BitFieldProperty.initBooleanWithData( data, offset, 2 ) );

		// The last byte read is base+12, which is index 28 when the WAPM parser passes a
		// baseOffset of 16.
		offset = baseOffset + 12;
		addProperty( "PROP_RDR_INCREASED_CARD_READ_ATTEMPTS", BitFieldProperty.initBooleanWithData( data, offset, 0 ) );
		addProperty( "PROP_RDR_APPLE_NFC", BitFieldProperty.initBooleanWithData( data, offset, 1 ) );
		addProperty( "PROP_RDR_TRA_SECURITY", BitFieldProperty.initBooleanWithData( data, offset, 2 ) );

		return strongProperties;
	}

	@Override
	public boolean serializeWithDeviceController( NigelDeviceController controller ) throws TSException
	{
		NigelCommandSender commandSender = ( NigelCommandSender )controller.getCommandSender();
		byte[] payload = applyChanges();

		// The inherited applyChanges payload is addressed by the device info's credential target
		// and address, and the response's hasErrors() value is returned.
		return commandSender.updateNigelReaderInfoPayload( controller.getDeviceInfo().getCredentialTarget(), controller.getDeviceInfo().getAddress(), payload ).hasErrors();
	}

    /**
	 * the location in which we start parsing the reader data in byte array.
	 */
	public int baseOffset = 0;
	/**
	 * Set only by the three-argument constructor; while it is false, neither WRI facility code is
	 * parsed.
	 */
	public boolean includeWriReaders = false;
}
