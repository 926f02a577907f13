package com.telmetia.tigershark.model.service.nigel.commands;

import java.nio.charset.Charset;
import java.util.Arrays;

import unnamed.Logger2;
import unnamed.ResourceUtil;

public class NigelGetFriendlyDoorNameResponse extends NigelCommandResponse {

    public String doorName;
    public boolean newLock;
	
	@Override
	public int getResponseCommand() {
		return 0x44;
	}

    public static boolean isKnownDoorNameJunk(byte[] bytes, int offset) {
        String[] junkStrings = {
            "\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF\u00FF",
            "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000",
            "\u00E6B"
        };
        int[] junkLengths = {
                16,
                16,
                2
        };
        for (int i = 0; i < junkStrings.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(bytes, offset, offset + junkLengths[i]),
                    junkStrings[i].getBytes(Charset.forName("ISO-8859-1")))
                    ) {
                return true;
            }
        }
        return false;
    }
	
	@Override
	public void processResponseData() {
		super.processResponseData();
		if (mErrorByte == 0)
        {
		    byte buffer[] = getResponseBuffer();

            if (!isKnownDoorNameJunk(buffer, 7)) {
                String name = new String(buffer, 7, buffer.length - 7 - 3, Charset.forName("UTF-8"));
                newLock = name.equals("Empty door friendly name");
                if (!newLock) {
                    doorName = ResourceUtil.sanitize(name);
                }
                Logger2.logInfo(String.format("Door friendly name is: %s, newLock: %s", doorName, newLock));
            } else {
                Logger2.logInfo("Door friendly name is junk");
            }
		}
	}

    public String getDoorName() {
        return doorName;
    }

    public boolean isNewLock() {
        return newLock;
    }

}
