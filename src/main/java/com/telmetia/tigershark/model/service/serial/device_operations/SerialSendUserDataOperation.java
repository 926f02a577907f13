/*
 * Uploads user credentials to a lock over the serial link. start syncs with command 0xD7 and
 * treats the single response byte as the lock type. It stores that byte on the device info and
 * uses it both to enforce user limits for each type and to choose between two programming paths.
 * Those paths read further lock details and compute numberOfPages. They then call
 * setupTransmitData, which builds the payload for the door data's card format, and
 * transmitNumberOfPages, which sends the page count to the lock. numberOfPages is shared state and
 * must be computed before setupTransmitData, because the FORMAT1000 and FORMATUID cases copy it
 * into the configuration.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;
import com.telmetia.tigershark.model.service.serial.SerialDeviceInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import lombok.SneakyThrows;
import unnamed.ByteChecksum;
import unnamed.CardSettings;
import unnamed.Logger;
import unnamed.SerialPort;
import unnamed.DoorDataSerializer;
import unnamed.CredentialConfig;
import unnamed.DoorContext;

public class SerialSendUserDataOperation extends SerialOperation
{
    /**
     * Taken from the controller at construction, so the lock details read by this operation are
     * written into that same object.
     */
    public final SerialDeviceInfo deviceInfo;
    public final SerialPort channel3;

    public DoorDataSerializer doorData;
    public DoorContext doorInfo;
    /**
     * Set by the programming paths before setupTransmitData reads it; set to 0 just before a
     * too-many-users error.
     */
    public int numberOfPages;

    public SerialSendUserDataOperation(SerialDeviceController controller, SerialPort channel)
    {
        super(controller, channel);

        deviceInfo = getDeviceController().getDeviceInfo();
        channel3 = channel;
    }

    @Override
    public boolean reportsNoPGMErrors()
    {
        return true;
    }

    @Override
    public int getOperationTitle()
    {
        return R.string.state_sending_users;
    }

    public void setDoorData(DoorDataSerializer doorData)
    {
        this.doorData = doorData;
    }

    public void setDoorInfo(DoorContext doorInfo)
    {
        this.doorInfo = doorInfo;
    }

    @Override
    @SneakyThrows
    public boolean start()
    {
        byte[] syncBytes = new byte[] { (byte) 0xE5, (byte) 0xD7, 0x7D, (byte) 0xD6, (byte) 0xD5, (byte) 0xE4, (byte) 0x89, (byte) 0x8A, (byte) 0x8B, (byte) 0x8C, (byte) 0x8D, (byte) 0x8E, (byte) 0x8F, (byte) 0x90, (byte) 0x91, (byte) 0x92, (byte) 0x93, (byte) 0x94, (byte) 0x95, (byte) 0x96, (byte) 0x97, (byte) 0x98, (byte) 0x99, (byte) 0x9A, (byte) 0x9B};
        byte[] response = new byte[1];

        boolean result = syncWithCommand((byte) 0xD7, syncBytes, response);
        if (!result)
        {
            final String errorMessage = "sendUserData sync error";
            Logger.error(errorMessage);

            getChannel().close();
            throw TSException.errorWithDescription(errorMessage, TSException.ErrorCode.COMMAND_EXECUTION_ERROR);

        }

        // Stored on deviceInfo before any check, so it stays set even if a later check throws.
        byte lockTypeValue = response[0];
        deviceInfo.setProgramLockType(lockTypeValue);

        // Masking turns the signed byte into a value from 0 to 255 so the hex comparisons below
        // match; without it, 0xD5 would read as -43.
        int lockTypeDecimalValue = lockTypeValue & 0xFF;

        Logger.debug("LOCK type response: %d", lockTypeDecimalValue );

        // Simple door files are accepted only when the lock reports 0xD5; any other lock type is
        // rejected before the branches run.
        if (doorInfo.isSimple() && lockTypeDecimalValue != 0xD5)
        {
            String description = "Simple door file does not support lock type DD1000CMD12BTN";
            Logger.debug(description);
            throw TSException.errorWithDescription(description, TSException.ProgramLockErrorCode.SIMPLE_PROGRAM_LOCK);
        }

        // Only the first two branches transmit anything, and the others only check the user count.
        // A type that no branch matches, such as 0xE5, returns the sync result unchanged.
        if (lockTypeDecimalValue == 0xD6 || lockTypeDecimalValue == 0xD5)
        {
            result = start1000UserPrograming();
        }
        else if (lockTypeDecimalValue == 0xE4)
        {
            result = startUIDUserPrograming();
        }
        else if (lockTypeDecimalValue == 0xD7 || lockTypeDecimalValue == 0x89)
        {
            // Because 0x89 is caught here first, it is held to 150 users, not the 500 of the range
            // below.
            if (doorData.users.length > 150) throwTooManyUsersError();

        }
        else if (lockTypeDecimalValue >= 0x89 && lockTypeDecimalValue <= 0x9B)
        {
            if (doorData.users.length > 500) throwTooManyUsersError();

        }
        else if (lockTypeDecimalValue > 0xE5)
        {
            // Types above 0xE5 need at least one user and at most 63 (0x3F).
            int count = doorData.users.length;

            if (count == 0)
            {
                String description = "No users to program";
                Logger.debug(description);
                throw TSException.errorWithDescription(description, TSException.ProgramLockErrorCode.NO_USERS_TO_PROGRAM);
            }

            if (count > 0x3F) throwTooManyUsersError();

        }

        String resultMessage = result ? "SUCCESS" : "FAILED";
        Logger.debug("sendUserData result  %s ", resultMessage);
        return result;
    }

    @SneakyThrows
    public static void throwTooManyUsersError()
    {
        Logger.debug("throwTooManyUsersError");

        String description = "Door data file provides more users than lock supports";
        throw TSException.errorWithDescription(description, TSException.ProgramLockErrorCode.TOO_MANY_USERS);
    }

    @SuppressWarnings("ConstantConditions")
    public boolean start1000UserPrograming() throws TSException
    {
        Logger.debug("SerialSendUserDataOperation: start1000UserPrograming...");

        // A false result from setTimeout skips the read and resets the stored program lock type to
        // 0.
        boolean result = channel3.setTimeout(1, 1000);
        if (result)
        {
            byte[] buffer = channel3.read(1);
            byte messageValue = buffer[0];
            Logger.debug("set program lock 1000 type: [%d / 0x%x]", messageValue, messageValue);

            deviceInfo.setProgramLock1000Type(messageValue);

            // A missing config is filled from the lock's own configuration before the limit check.
            if (doorData!= null && doorData.config == null)
            {
                doorData.config = deviceInfo.getConfigurationForProgramLock();
            }

            CardSettings config = doorData.config;
            // sectorCount acts as the user limit; a config that is still null after the fallback
            // raises the same error.
            if (config == null || doorData.users.length > config.sectorCount)
            {
                numberOfPages = 0;
                throwTooManyUsersError();
            }

            // 25 bytes per record, one record more than the number of users, rounded up to 64-byte pages
            int bytesCount = 25 * (doorData.users.length + 1);
            // For 100 users, 25 * 101 = 2525 bytes, which is 39 full pages with a remainder of 29,
            // so 40 pages.
            int recordsCount = (bytesCount / 64);
            if (bytesCount % 64 != 0) ++recordsCount;

            // A count of exactly 255 becomes 256; with 650 users, 16275 bytes round up to 255
            // pages, which then becomes 256.
            if (255 == recordsCount) ++recordsCount;
            numberOfPages = recordsCount;
            Logger.debug("SerialSendUserDataOperation: got %d number of pages for %d bytes", recordsCount, bytesCount);

            Logger.debug("SerialSendUserDataOperation: got number of pages: " + numberOfPages);

            // The port switches before the page count is written below, so that write goes out at
            // 19200 baud.
            channel3.setBaudRate(SerialPort.BaudRate.BAUD_RATE_19200);

            // Must follow the page computation, because the FORMAT1000 case copies numberOfPages
            // into the configuration.
            setupTransmitData();
            result = transmitNumberOfPages(numberOfPages);
        }
        else
        {
            Logger.debug("1000UserProgramming sync not successful");
            deviceInfo.setProgramLockType((byte) 0);
        }

        return result;
    }

    @SuppressWarnings("ConstantConditions")
    @SneakyThrows
    public boolean startUIDUserPrograming()
    {
        Logger.debug("SerialSendUserDataOperation startUIDUserPrograming...");

        boolean result = channel3.setTimeout(13, 1000);
        if (result)
        {
            // The layout used below is: bytes 0-1 are the user limit, low byte first; 4 is the
            // 1000 type; 5 the SMT type; 6 the UID format ordinal; 7 the bytes per user record; 8
            // the SMT format ordinal; 9 the page size; 10 the baud index.
            byte[] data = channel3.read(13);
            int crc = 0;
            byte singleByte;
            // The checksum covers all 13 bytes, and the frame passes only when the result is zero;
            // the check runs after the fields below have already been applied.
            for (int index =0; index < data.length; ++index)
            {
                singleByte = data[index];
                crc = ByteChecksum.update(singleByte, crc);
            }

            deviceInfo.setProgramLock1000Type(data[4]);
            deviceInfo.setSmtType(data[5]);
            // Enum ordinals index values() directly, so the lock's byte must fall inside the
            // enum's range or the lookup throws.
            deviceInfo.setSmtFormat(SerialDeviceInfo.SmtFormat.values()[data[8]]);

            if (doorData != null && doorData.config == null)
            {
                doorData.config = deviceInfo.getConfigurationForProgramLock();
            }

            CardSettings config = doorData.config;

            config.sectorCount = (data[0] & 0xFF) + (data[1] << 8);
            config.uidFormat = CardSettings.UidFormat.values()[data[6]];
            config.blockCount = data[9];

            Logger.debug("SerialSendUserDataOperation: UIDFormat=%d, iProgPageSize=%d,  maxNumberOfUsers=%d", config.uidFormat.ordinal(), config.blockCount, config.sectorCount);

            SerialPort.BaudRate[] baudRates = { SerialPort.BaudRate.BAUD_RATE_9600, SerialPort.BaudRate.BAUD_RATE_19200 };
            SerialPort.BaudRate baudRate = SerialPort.BaudRate.BAUD_RATE_9600;

            // Index 0 selects 9600 baud and 1 selects 19200, and either is also saved in
            // config.keyFormat; any other value keeps 9600 and leaves keyFormat unchanged.
            byte indexOfRate = data[10];
            if (indexOfRate >= 0 && indexOfRate < 2)
            {
                baudRate = baudRates[indexOfRate];
                channel3.setBaudRate(config.keyFormat = baudRate);
            }


            int bytesCount = data[7];

            if (crc != 0)
            {
                final String errorMessage = "Got invalid CRC for lock info (start UID User prog)";
                throw TSException.errorWithDescription(errorMessage, TSException.ProgramLockErrorCode.INVALID_CRC);
            }

            // Applies the chosen rate once more after the checksum has passed.
            channel3.setBaudRate(baudRate);

            if (doorData.users.length > config.sectorCount)
            {
                numberOfPages = 0;
                throwTooManyUsersError();
            }

            // Example with 16 bytes per user, 10 users and page size 32: 160 / 32 = 5, and 176 %
            // 32 = 16 is nonzero, so 1 is added for 6. Then 64 / 32 = 2 more pages gives
            // numberOfPages 8.
            int pagesNumber = bytesCount * doorData.users.length / config.blockCount + (bytesCount * (doorData.users.length + 1) % config.blockCount == 0 ? 0 : 1);
            numberOfPages = pagesNumber + (64 / config.blockCount);
            Logger.debug("SerialSendUserDataOperation: got number of pages: %d", numberOfPages);

            setupTransmitData();
            result = transmitNumberOfPages(numberOfPages);
        }
        else
        {
            deviceInfo.setProgramLockType((byte) 0);
        }

        return result;
    }

    @SneakyThrows
    public final void setupTransmitData()
    {
        // Falls back to the lock's configuration when the door data has none, and stores it back
        // on doorData.
        CardSettings config = doorData.config;
        if (config == null)
        {
            config = deviceInfo.getConfigurationForProgramLock();
            doorData.config = config;
        }

        // Each call stamps the config with the current time and replaces any earlier transmit
        // configuration.
        config.timestamp = System.currentTimeMillis();
        transmitDataConfiguration = new SerialTransmitDataConfiguration();

        switch (config.cardFormat)
        {
            case FORMAT150:
            {
                // 1856 bytes is 116 pages of 16. The buffer starts as all 0xFF so unused slots
                // stay 0xFF, and the first four bytes are zeroed.
                ByteBuffer buffer = ByteBuffer.allocate(1856);
                Arrays.fill(buffer.array(), (byte) 0xFF);
                DoorDataSerializer.fillRange(buffer, 0, 4, (byte) 0);

                // At most 150 users are written; any beyond that are left out of the payload.
                int usersCount = doorData.users.length < 150 ? doorData.users.length : 150;

                // The table spans 600 bytes whatever the user count, and jumping to its end
                // afterward keeps the next section at a fixed offset.
                int userTableEnd = buffer.position() + 600;
                for (int index = 0; index < usersCount; index++)
                {
                    CredentialConfig user = doorData.users[index];
                    DoorDataSerializer.serializePin(user, buffer);
                    DoorDataSerializer.fillRange(buffer, buffer.position(), buffer.position() + 1, user.getCredentialCode());
                }
                buffer.position(userTableEnd);

                DoorDataSerializer.fillRange(buffer, buffer.position(), buffer.position() + 8, (byte) 0xFF);

                // The second table, 1200 bytes, holds 8 bytes of iButton data per user and also
                // ends at a fixed offset.
                int secondTableEnd = buffer.position() + 1200;
                for (int index = 0; index < usersCount; index++)
                {
                    DoorDataSerializer.serializeIButtonData(doorData.users[index], 8, buffer);
                }
                buffer.position(secondTableEnd);

                // The trailer is the point id, an 11-byte gap, the date-time stamp and a final
                // byte of 104.
                doorData.serializePointId(buffer);
                buffer.position(buffer.position() + 11);
                doorData.serializeDateTimeStamp(buffer);
                buffer.put((byte) 104);

                transmitDataConfiguration.setDataBuffer(buffer.array());
                transmitDataConfiguration.setTransmitType(SerialTransmitDataOperation.DataTransmitType.TRANSMIT150);
                transmitDataConfiguration.setProgramLockType(SerialTransmitDataOperation.ProgramLockType.PINTEK);
                transmitDataConfiguration.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
                transmitDataConfiguration.setNumberOfPages(116);
                transmitDataConfiguration.setPageSize(16);
                break;
            }
            case FORMATTEK:
            {
                ByteBuffer buffer = ByteBuffer.allocate(2048);
                Arrays.fill(buffer.array(), (byte) 0xFF);
                DoorDataSerializer.fillRange(buffer, 0, 4, (byte) 0);

                // Up to 500 users, each taking 4 bytes of the 2000-byte table: three iButton id
                // bytes and one code byte.
                int usersCount = doorData.users.length < 500 ? doorData.users.length : 500;

                int userTableEnd = buffer.position() + 2000;
                for (int index = 0; index < usersCount; index++)
                {
                    CredentialConfig user = doorData.users[index];
                    if (user.ibuttonId != null)
                    {
                        // Writes iButton id bytes 1 to 3. copyOfRange pads an id shorter than 4 bytes
                        // with zeros.
                        buffer.put(Arrays.copyOfRange(user.ibuttonId, 1, 4));
                    }
                    else
                    {
                        buffer.put(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
                    }

                    // A missing iButton id or a leading 0xFF marks an empty slot
                    if ((user.ibuttonId != null ? user.ibuttonId[0] : (byte) -1) == -1)
                    {
                        DoorDataSerializer.fillRange(buffer, buffer.position(), buffer.position() + 1, (byte) 0xFF);
                    }
                    else
                    {
                        DoorDataSerializer.fillRange(buffer, buffer.position(), buffer.position() + 1, user.getCredentialCode());
                    }
                }
                buffer.position(userTableEnd);

                // Same trailer as FORMAT150, but with a 9-byte gap.
                doorData.serializePointId(buffer);
                buffer.position(buffer.position() + 9);
                doorData.serializeDateTimeStamp(buffer);
                buffer.put((byte) 104);

                transmitDataConfiguration.setDataBuffer(buffer.array());
                transmitDataConfiguration.setTransmitType(SerialTransmitDataOperation.DataTransmitType.TRANSMITTEK);
                transmitDataConfiguration.setProgramLockType(SerialTransmitDataOperation.ProgramLockType.PINTEK);
                transmitDataConfiguration.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
                transmitDataConfiguration.setNumberOfPages(127);
                transmitDataConfiguration.setPageSize(16);
                break;
            }
            case FORMAT500:
            {
                // FORMAT500 sends the whole serialized user table as 222 pages of 16 bytes at 9600
                // baud.
                byte[] data = doorData.serializeUserTable();

                transmitDataConfiguration.setDataBuffer(data);
                transmitDataConfiguration.setTransmitType(SerialTransmitDataOperation.DataTransmitType.TRANSMIT500);
                transmitDataConfiguration.setProgramLockType(SerialTransmitDataOperation.ProgramLockType.PINTEK);
                transmitDataConfiguration.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
                transmitDataConfiguration.setNumberOfPages(222);
                transmitDataConfiguration.setPageSize(16);
                break;
            }
            case FORMAT1000:
            {
                // The page count comes from numberOfPages, so this case depends on the programming
                // path having set it.
                byte[] data = doorData.serializeUsersWithLimit(1000);

                transmitDataConfiguration.setDataBuffer(data);
                transmitDataConfiguration.setTransmitType(SerialTransmitDataOperation.DataTransmitType.TRANSMIT1000);
                transmitDataConfiguration.setProgramLockType(SerialTransmitDataOperation.ProgramLockType.PINTEK);
                transmitDataConfiguration.setBaudRate(SerialPort.BaudRate.BAUD_RATE_19200);
                transmitDataConfiguration.setNumberOfPages(numberOfPages);
                transmitDataConfiguration.setPageSize(64);
                break;
            }
            case FORMATUID:
            {
                // TEK and 1000 UID formats send the same user list as FORMAT1000; VOID sends the
                // door definition followed by the user summaries.
                if (config.uidFormat == CardSettings.UidFormat.UIDFORMAT_TEK
                        ||  config.uidFormat == CardSettings.UidFormat.UIDFORMAT_1000)
                {
                    byte[] data = doorData.serializeUsersWithLimit(1000);

                    transmitDataConfiguration.setDataBuffer(data);
                    transmitDataConfiguration.setTransmitType(SerialTransmitDataOperation.DataTransmitType.TRANSMIT1000);
                    transmitDataConfiguration.setProgramLockType(SerialTransmitDataOperation.ProgramLockType.PINTEK);

                }
                else if(config.uidFormat == CardSettings.UidFormat.UIDFORMAT_VOID)
                {
                    byte[] def = doorData.serializeDoorDefinition();
                    byte[] data = doorData.serializeUserSummaries(false);

                    ByteBuffer buffer = ByteBuffer.allocate(def.length + data.length);

                    buffer = buffer.put(def);
                    buffer = buffer.put(data);
                    byte[] doorFileDigest = buffer.array();

                    transmitDataConfiguration.setDataBuffer(doorFileDigest);
                    transmitDataConfiguration.setTransmitType(SerialTransmitDataOperation.DataTransmitType.TRANSMITVOIDLIST);
                    transmitDataConfiguration.setProgramLockType(SerialTransmitDataOperation.ProgramLockType.VOIDLIST);
                }

                // Page count, baud and page size come from the values the UID handshake stored.
                transmitDataConfiguration.setNumberOfPages(numberOfPages);
                transmitDataConfiguration.setBaudRate(config.keyFormat);
                transmitDataConfiguration.setPageSize(config.blockCount);
                break;
            }
            default:
            {
                // The configuration is cleared before the throw, so no partly built configuration
                // stays on the operation.
                transmitDataConfiguration = null;
                Logger.debug("sendUserData result FAILED. Unknown lock");

                throw TSException.errorWithDescription("Unknown lock type", TSException.ProgramLockErrorCode.UNKNOWN_LOCK);
            }
        }

    }

    /**
     * Transmits the number of pages for the user data transfer to the lock.
     *
     * @param numberOfPages Pages to transmit to lock for user data store
     * @return whether the operation succeeded
     */
    public boolean transmitNumberOfPages(int numberOfPages)
    {
        // A failed sleep returns false before anything is written.
        if (!sleepForMillis(15)) return false;

        SerialPort port = getChannel();

        // Bytes already waiting on the port are read with readBuffer and only logged, as decimal
        // values run together without separators.
        if (port.isReady())
        {
            byte[] data = port.readBuffer();

            StringBuilder builder = new StringBuilder();
            for(byte value : data)
            {
                builder.append(value & 0xFF);
            }

            Logger.debug("Discarded data: %s", builder.toString());
        }

        // The count goes out as a little-endian 16-bit value: 300 is 0x012C, sent as 0x2C and then
        // 0x01. Counts above 65535 keep only their low 16 bits.
        ByteBuffer buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) numberOfPages);
        buffer.position(0);

        byte[] bytes = new byte[2];
        buffer.get(bytes);

        port.writeByte(bytes[0]);
        // A 15 ms pause separates the two bytes; if that sleep fails, false is returned after only
        // the low byte was sent.
        if (!sleepForMillis(15)) return false;
        port.writeByte(bytes[1]);

        return true;
    }
}
