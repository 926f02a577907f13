/*
 * Builds a request with a fixed target and address, command type 0x47, command 0xA, length 1 and
 * no added data. It carries the door number and low address that NigelGetFullFWVersionResponse
 * later reads to find its door record.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetFullFWVersionRequest extends NigelCommandRequest {

	public int doorNumber;
	public int wapmLowAddress;
	
	public NigelGetFullFWVersionRequest(int doorNumber, int wapmLowAddress) {
		super(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ONLINE_ADDRESS);
		this.doorNumber = doorNumber;
		this.wapmLowAddress = wapmLowAddress;
	}

	@Override
	public int getCommandType() {
		return 0x47;
	}

	
	@Override
	public int getRequestCommand() {
		return 0xA;
	}

	@Override
	public int getLength() {
		return 1;
	}
	
	/**
	 * Nothing is appended, so the door fields travel only inside this object.
	 */
	@Override
	public void addCommandData() {
	}

	public int getDoorNumber() {
		return doorNumber;
	}

	public void setDoorNumber(int doorNumber) {
		this.doorNumber = doorNumber;
	}

	public int getWapmLowAddress() {
		return wapmLowAddress;
	}

	public void setWapmLowAddress(int wapmLowAddress) {
		this.wapmLowAddress = wapmLowAddress;
	}

}
