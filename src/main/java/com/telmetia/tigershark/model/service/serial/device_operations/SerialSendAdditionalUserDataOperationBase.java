package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import java.nio.ByteBuffer;
import java.util.Arrays;

import unnamed.CredentialConfig;
import unnamed.DoorDataSerializer;
import unnamed.Logger;
import unnamed.SerialPort;

/**
 * Sends the card data and/or expiration dates that FORMAT500 locks keep apart from the user
 * table. The lock is synced with the first of the subclass's reply bytes, then the transfer is
 * set up from the subclass's configuration over one memory image: 8-byte card records from the
 * start, 2-byte expiration days from page 187 on (see SerialTransmitDataOperation.getDataPage).
 */
public abstract class SerialSendAdditionalUserDataOperationBase extends SerialOperation {
    private static final int MAX_USERS = 500;
    private static final int PAGE_SIZE = 32;
    private static final int EXPIRATION_OFFSET = 187 * PAGE_SIZE;
    private static final int IMAGE_SIZE = 251 * PAGE_SIZE + MAX_USERS * 8;

    public DoorDataSerializer doorData;

    public SerialSendAdditionalUserDataOperationBase(SerialDeviceController deviceController, SerialPort channel) {
        super(deviceController, channel);
    }

    public abstract SerialTransmitDataConfiguration createTransmitDataConfiguration();

    public abstract byte[] getSyncResponseVariants();

    public void setDoorData(DoorDataSerializer doorData) {
        this.doorData = doorData;
    }

    @Override
    public boolean reportsNoPGMErrors() {
        return true;
    }

    @Override
    public boolean start() throws TSException {
        byte[] variants = getSyncResponseVariants();
        if (!syncWithCommand(variants[0], variants, new byte[1])) {
            String description = "sendAdditionalUserData sync error";
            Logger.error(description);
            getChannel().close();
            throw TSException.errorWithDescription(description, TSException.ErrorCode.COMMAND_EXECUTION_ERROR);
        }

        ByteBuffer image = ByteBuffer.allocate(IMAGE_SIZE);
        Arrays.fill(image.array(), (byte) 0xFF);
        int usersCount = Math.min(doorData.users.length, MAX_USERS);
        for (int i = 0; i < usersCount; i++) {
            doorData.serializeCard(doorData.users[i], image);
        }
        image.position(EXPIRATION_OFFSET);
        for (int i = 0; i < usersCount; i++) {
            CredentialConfig user = doorData.users[i];
            DoorDataSerializer.serializeDate(user.endTime, image);
        }

        SerialTransmitDataConfiguration configuration = createTransmitDataConfiguration();
        configuration.setDataBuffer(image.array());
        setTransmitDataConfiguration(configuration);
        getChannel().setBaudRate(configuration.getBaudRate());
        Logger.debug("%s ready: %d users", getClass().getSimpleName(), usersCount);
        return true;
    }
}
