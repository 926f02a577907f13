/*
 * Parses the reply to command 0x32 into named properties once the base class reports no errors.
 * The payload after the first 7 buffer bytes is copied out and read at fixed offsets: three
 * 16-byte ASCII serial numbers, four-byte timestamps passed through addDeviceDateProperty, a
 * days-in-use word, two status bytes of flag bits, counters built by addCounterProperty, battery
 * readings and a firmware version. Reads past the end of a short payload are caught per try block,
 * so properties added earlier are kept and the rest of that block is skipped.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.service.DeviceDateInfo;

import java.nio.charset.Charset;

import unnamed.Logger2;
import unnamed.PimUtils;

/*
 * Response to get Model, Serial, Firmware and Diagnostic Info request. 
 *  
 *  Parse the values of interest and add them to the response object. 
 */

public class NigelGetDiagnosticInfoResponse extends NigelCommandResponse {

	@Override
	public int getResponseCommand() {
		return 0x32;
	}
	

	// Adds the timestamp as a date unless it contains 0xFF or four zero bytes
	public final void addDeviceDateProperty(String property, byte[] ts) {
		 
		// The count rises only on zero bytes, so four zeros anywhere in ts, adjacent or not, clear
		// the flag; e.g. the 8-byte sync time 00 00 00 00 12 34 56 78 adds nothing.
		boolean isDeviceTimeZero = true;
	    int count = 0;
	    for (byte b : ts) {
	        if (b == (byte)0xff || b == 0x00 && ++count == 4) {
	            isDeviceTimeZero = false;
	            break;
	        }
	    }
	    
		if(isDeviceTimeZero) {
			addProperty(property, DeviceDateInfo.getDeviceDateForBcdTimestamp(ts));
		}
	}

	// Adds the counter as an int; text that is empty or not a number adds nothing
	private void addCounterProperty(String property, String strVal) {
		try {
			addProperty(property, Integer.parseInt(strVal));
		} catch (NumberFormatException e) {
			Logger2.logError("Cant parse str to int: %s", strVal);
		}
	}

	@Override
	public void processResponseData() {
		super.processResponseData();
		

		if (!hasErrors()) {
			byte buffer[] = getResponseBuffer();
			// All offsets below index recDataBuffer, so recDataBuffer[n] is buffer[n + 7].
			int tLength = buffer.length - 7;
			byte recDataBuffer[] = new byte[tLength];
			System.arraycopy(buffer, 7, recDataBuffer, 0, tLength);

			try {
				// The serials sit at payload offsets 0, 16 and 32, and each is added only if
				// PimUtils.isAsciiPrintable accepts it; a payload shorter than 48 bytes makes the
				// String constructor throw, which is logged and skips the remaining serials.
				String val = new String(recDataBuffer, 0, 16, Charset.forName("US-ASCII"));
				if(PimUtils.isAsciiPrintable(val)) {
					addProperty("PROP_MAIN_SERIAL_NUMBER", val);
				}
				val = new String(recDataBuffer, 16, 16, Charset.forName("US-ASCII"));
				if(PimUtils.isAsciiPrintable(val)) {
					addProperty("PROP_READER_SERIAL_NUMBER", val);
				}
				val = new String(recDataBuffer, 32, 16, Charset.forName("US-ASCII"));
				if(PimUtils.isAsciiPrintable(val)) {
					addProperty("PROP_COMM_SERIAL_NUMBER", val);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				Logger2.logThrowable(e);
			} catch (Exception e) {
				Logger2.logThrowable(e);
			}

			byte ts[] = new byte[4];
			System.arraycopy(recDataBuffer, 48, ts, 0, 4);
			
			addDeviceDateProperty("PROP_MAIN_BORN_DATE", ts);


			// Little-endian word from byte 52 (low) and byte 53 (high); e.g. 0x10 and 0x01 give
			// 0x0110 = 272. The low byte is masked so its sign does not spill into the high bits.
			int val = (recDataBuffer[53] << 8 | ((recDataBuffer[52] & 0xFF)));
			addProperty("PROP_MAIN_DAYS_IN_USE", val);

			// Status Byte 1
			// Position Of DeadBolt
			byte b = (byte) recDataBuffer[54];
			// Byte 54 holds one flag per bit, bit 0 to bit 5 in the order below; e.g. 0x05 sets
			// deadbolt position and request to exit.
			boolean linkUp = (b & 1) > 0;
			addProperty("PROP_DEADBOLT_POSITION", linkUp);

			// Door Position Switch
			linkUp = ((b & 0xFF) & (1 << 1)) > 0;
			addProperty("PROP_DOOR_POSITION_SWITCH", linkUp);

			// Request to Exit
			linkUp = ((b & 0xFF) & (1 << 2)) > 0;
			addProperty("PROP_REQUEST_TO_EXIT", linkUp);

			// Clutch Position
			linkUp = ((b & 0xFF) & (1 << 3)) > 0;
			addProperty("PROP_CLUTCH_POSITION", linkUp);

			// Key Override
			linkUp = ((b & 0xFF) & (1 << 4)) > 0;
			addProperty("PROP_KEY_OVERRIDE", linkUp);

			// Request to Enter
			linkUp = ((b & 0xFF) & (1 << 5)) > 0;
			addProperty("PROP_REQUEST_TO_ENTER", linkUp);

			// Status Byte 2
			b = (byte) recDataBuffer[55];
			// Tamper
			linkUp = (b & 1) > 0;
			addProperty("PROP_TAMPER", linkUp);

			// IPBBlinking
			linkUp = ((b & 0xFF) & (1 << 1)) > 0;
			addProperty("PROP_IPB_BLINKING", linkUp);

			linkUp = ((b & 0xFF) & (1 << 2)) > 0;
			addProperty("PROP_SCHLAGE", linkUp);

			// The next four dates lie back to back in 4-byte slots at payload offsets 56, 60, 64
			// and 68.
			ts = new byte[4];
			System.arraycopy(recDataBuffer, 56, ts, 0, 4);
			
			addDeviceDateProperty("PROP_READER_BORN_DATE", ts);

			
			ts = new byte[4];
			System.arraycopy(recDataBuffer, 60, ts, 0, 4);
	
			addDeviceDateProperty("PROP_READER_INSTALLATION_DATE", ts);

			ts = new byte[4];
			System.arraycopy(recDataBuffer, 64, ts, 0, 4);
			
			addDeviceDateProperty("PROP_COMMM_BORN_DATE", ts);

			
			ts = new byte[4];
			System.arraycopy(recDataBuffer, 68, ts, 0, 4);
			
			addDeviceDateProperty("PROP_COMMM_INSTALLATION_DATE", ts);
			
			
			try {
				String strVal = "";
				// A 0xFF in any of bytes 72 to 75 leaves strVal empty, so no counter is added.
				// Otherwise each byte is printed as a signed decimal from byte 75 down to 72 and
				// the texts are joined, not summed; e.g. 00 00 01 2C gives "00144", hence 144.
				if (recDataBuffer[75] == (byte) 0xFF || recDataBuffer[74] == (byte) 0xFF || recDataBuffer[73] == (byte) 0xFF
						|| recDataBuffer[72] == (byte) 0xFF) {

				} else {
					strVal = String.format("%d%d%d%d", recDataBuffer[75], recDataBuffer[74], recDataBuffer[73],
							recDataBuffer[72]);

				}

				addCounterProperty("PROP_LOCKMOTOR_CYCLES_MANUFACTURE", strVal);

				strVal = "";
				// Bytes 76 to 79, 92 to 95, 96 to 99 and 100 to 103 use the same 0xFF check and
				// joining.
				if (recDataBuffer[79] == (byte) 0xFF || recDataBuffer[78] == (byte) 0xFF || recDataBuffer[77] == (byte) 0xFF
						|| recDataBuffer[76] == (byte) 0xFF) {
				} else {
					strVal = String.format("%d%d%d%d", recDataBuffer[79], recDataBuffer[78], recDataBuffer[77],
							recDataBuffer[76]);
				}

				addCounterProperty("PROP_LOCKMOTOR_CYCLES_BATTERY_CHANGE", strVal);

				// The sync time spans eight bytes, 80 to 87, so the zero count in
				// addDeviceDateProperty runs over all eight.
				ts = new byte[8];
				System.arraycopy(recDataBuffer, 80, ts, 0, 8);
			
				addDeviceDateProperty("PROP_LAST_SYNC_TIME", ts);

				// Bytes 88 to 91 are joined without the 0xFF check, so a 0xFF byte prints as -1
				// inside the text.
				strVal = String.format("%d%d%d%d", recDataBuffer[91], recDataBuffer[90], recDataBuffer[89],
						recDataBuffer[88]);
				addCounterProperty("PROP_UNAUTH_CREDENTIALS", strVal);

				strVal = "";
				if (recDataBuffer[95] == (byte) 0xFF || recDataBuffer[94] == (byte) 0xFF || recDataBuffer[93] == (byte) 0xFF
						|| recDataBuffer[92] == (byte) 0xFF) {
				} else {
					strVal = String.format("%d%d%d%d", recDataBuffer[95], recDataBuffer[94], recDataBuffer[93],
							recDataBuffer[92]);
				}

				addCounterProperty("PROP_PHY_ERRS", strVal);

				strVal = "";
				if (recDataBuffer[99] == (byte) 0xFF || recDataBuffer[98] == (byte) 0xFF || recDataBuffer[97] == (byte) 0xFF
						|| recDataBuffer[96] == (byte) 0xFF) {
				} else {
					strVal = String.format("%d%d%d%d", recDataBuffer[99], recDataBuffer[98], recDataBuffer[97],
							recDataBuffer[96]);
				}

				addCounterProperty("PROP_WAKEUP_COUNT", strVal);

				strVal = "";
				if (recDataBuffer[103] == (byte) 0xFF || recDataBuffer[102] == (byte) 0xFF || recDataBuffer[101] == (byte) 0xFF
						|| recDataBuffer[100] == (byte) 0xFF) {
				} else {
					strVal = String.format("%d%d%d%d", recDataBuffer[103], recDataBuffer[102], recDataBuffer[101],
							recDataBuffer[100]);
				}

				addCounterProperty("PROP_CONNECTIVITY_LOSS_COUNT", strVal);
			} catch (ArrayIndexOutOfBoundsException e) {
				// An index past the payload end stops this block at that point; properties already
				// added stay.
				Logger2.logError("An error occurred while performing an action: " + e.getMessage());
			}

			try {
				// Bytes 106 and 107 are stored as signed ints, so 0x80 to 0xFF become negative.
				addProperty("PROP_MAIN_BATTERY_STATE", (int) recDataBuffer[106]);
				addProperty("PROP_LITHIUM_BATTERY_STATE", (int) recDataBuffer[107]);

				String strVal = "";
				if (recDataBuffer[111] == (byte) 0xFF || recDataBuffer[110] == (byte) 0xFF || recDataBuffer[109] == (byte) 0xFF
						|| recDataBuffer[108] == (byte) 0xFF) {
				} else {
					strVal = String.format("%d%d%d%d", recDataBuffer[111], recDataBuffer[110], recDataBuffer[109],
							recDataBuffer[108]);
				}

				addCounterProperty("PROP_NUM_CLUTCH_GUARD_ERR", strVal);

				strVal = "";
				if (recDataBuffer[115] == (byte) 0xFF || recDataBuffer[114] == (byte) 0xFF || recDataBuffer[113] == (byte) 0xFF
						|| recDataBuffer[112] == (byte) 0xFF) {
				} else {
					strVal = String.format("%d%d%d%d", recDataBuffer[115], recDataBuffer[114], recDataBuffer[113],
							recDataBuffer[112]);
				}

				addCounterProperty("PROP_NUM_TAMPER_ACTIVATION", strVal);

				strVal = "";
				if (recDataBuffer[117] == (byte) 0xFF || recDataBuffer[116] == (byte) 0xFF) {
				} else {
					
					// Byte 117 gives the part before the point and byte 116 the part after it,
					// padded to two digits; e.g. decoded values 3 and 5 give "3.05". This value is
					// stored as text, and as an empty string when either byte is 0xFF.
					int bcdInt  = PimUtils.bcdToInt((int)recDataBuffer[117] & 0xFF);
					int bcdInt2 = PimUtils.bcdToInt((int)recDataBuffer[116] & 0xFF);
					strVal = String.format("%d.%02d", bcdInt ,bcdInt2);

				}

				addProperty("PROP_MAIN_BATTERY_VAL", strVal);

				strVal = "";
				if (recDataBuffer[119] == (byte) 0xFF || recDataBuffer[118] == (byte) 0xFF) {
				} else {
					
					int bcdInt  = PimUtils.bcdToInt(recDataBuffer[119]);
					int bcdInt2 = PimUtils.bcdToInt(recDataBuffer[118]);
					strVal = String.format("%d.%02d", bcdInt ,bcdInt2);
				}

				// If strVal stayed empty, parsing fails and Float.MIN_VALUE is stored as the
				// lithium value.
				float floatVal=Float.MIN_VALUE;
				
				try {
					floatVal = Float.parseFloat(strVal);
				} catch (NumberFormatException e) {
					Logger2.logError("Cant parse str to float: %s", strVal);
				}
				
				addProperty("PROP_LITHIUM_BATTERY_VAL", floatVal);

				addProperty("PROP_MAIN_BATTERY_TYPE", (int) recDataBuffer[120]);

				// True only for 0x01 to 0x7F, since larger byte values are negative.
				addProperty("PROP_CONNECTIVITY_STATE", recDataBuffer[121] > 0);

				strVal = "";
				if (recDataBuffer[122] == (byte) 0xFF || recDataBuffer[123] == (byte) 0xFF || recDataBuffer[124] == (byte) 0xFF) {
				} else {
					// Bytes 122 and 123 print as decimals and byte 124 as a character; e.g. 2, 1
					// and 0x41 give "2.1.A".
					strVal = String.format("%d.%d.%c", recDataBuffer[122], recDataBuffer[123], recDataBuffer[124]);
				}

				addProperty("PROP_COMM_FIRMWARE_VERSION", strVal);
			} catch (ArrayIndexOutOfBoundsException e) {
				Logger2.logError("An error occurred while performing an action: " + e.getMessage());
			}
		}
	}

}
