/*
 * Holds three device delay values as an immutable, serializable value object and packs them into a
 * three-byte array. defaultDelays gives relock 2, nuisance 5 and door property 5.
 */
package com.telmetia.tigershark.model.service;

import java.io.Serializable;

public class DeviceDelaysInfo implements Serializable {
	private static final long serialVersionUID = 676257706184858077L;

	public final int relockDelay;
	public final int nuisanceDelay;
	public final int doorPropertyDelay;

	public static DeviceDelaysInfo defaultDelays() {
		return new DeviceDelaysInfo(2, 5, 5);
	}

	public byte[] serialize() {
		// The byte order is relock, nuisance, door property. Each int keeps only its low 8 bits,
		// so 300 becomes 44.
		return new byte[] { (byte) relockDelay, (byte) nuisanceDelay, (byte) doorPropertyDelay };
	}

	public DeviceDelaysInfo(int relockDelay, int nuisanceDelay, int doorPropertyDelay) {
		this.relockDelay = relockDelay;
		this.nuisanceDelay = nuisanceDelay;
		this.doorPropertyDelay = doorPropertyDelay;
	}

	/**
	 * These getters return the same values as the public final fields.
	 */
	public int getmDoorPropertyDelay() {
		return doorPropertyDelay;
	}

	public int getmNuisanceDelay() {
		return nuisanceDelay;
	}

	public int getmRelockDelay() {
		return relockDelay;
	}

	@Override
	public String toString() {
		return "DeviceDelaysInfo [mRelockDelay=" + relockDelay + ", mNuisanceDelay=" + nuisanceDelay + ", mDoorPropertyDelay=" + doorPropertyDelay + "]";
	}

}
