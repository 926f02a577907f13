/*
 * Reads the door name and point ID from the command-0x31 reply and sets a new-lock flag from the
 * point ID's raw bytes.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import unnamed.Logger2;
import unnamed.ResourceUtil;

public class NigelGetDoorNameResponse extends NigelCommandResponse {

	public String doorName;
	public String pointID;
	public boolean newLock;

	@Override
	public int getResponseCommand() {
		return 0x31;
	}

	public String getDoorName() {
		return doorName;
	}

	@Override
	public void processResponseData() {
		super.processResponseData();
		byte buffer[] = getResponseBuffer();

		String str = null;
		try {
			// The name is 32 bytes from offset 7 in the platform default charset; a short buffer
			// is logged and leaves doorName null.
			str = new String(buffer, 7, 32);
		} catch (UnsupportedOperationException | StringIndexOutOfBoundsException e) {
			Logger2.logThrowableWithMessage(e, "Error creating string from bytes");
		}
		this.doorName = str;

		try {
			// The point ID is the next 16 bytes, offsets 39 to 54; on failure it becomes null, so
			// newLock keeps its default false.
			str = new String(buffer, 39, 16);
		} catch (UnsupportedOperationException | StringIndexOutOfBoundsException e) {
			Logger2.logThrowableWithMessage(e, "Error creating string from bytes");
			str = null;
		}
		this.pointID = str;
		
		if (this.pointID != null) {
		    // Uses the friendly-name junk test on the point ID's raw bytes, before sanitizing.
		    newLock = NigelGetFriendlyDoorNameResponse.isKnownDoorNameJunk(buffer, 39);
		}
		
		this.pointID = ResourceUtil.sanitize(this.pointID);
	}

	public String getPointID() {
		return pointID;
	}

    public boolean isNewLock() {
        return newLock;
    }
}
