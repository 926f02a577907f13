/*
 * Reads the cable's identity over a serial port by sending four info queries in turn and parsing
 * each reply into a shared CableData. getCableInfoForCommand advances commandIndex and calls
 * sendCommand, which writes the frame, reads the reply, passes it to processResponseData and then
 * calls getCableInfoForCommand again. One call therefore walks firmware version, hardware ID,
 * serial number and manufacture date until commandIndex reaches commandIndexCount.
 * processResponseData reports failures through lastError, which sendCommand throws and
 * getCableInfoForCommand logs before moving on; after a date reply is parsed, the CableData is
 * also handed to the context if it is a Tigershark.
 */
package com.telmetia.tigershark.model.service.cable;

import android.content.Context;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.service.TSException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ByteStringEncoder;
import unnamed.HexUtil;
import unnamed.Logger;
import unnamed.SerialPort;

public class CableCommandSender {

    public final CableData cableData;
    public final SerialPort serialChannel;
    public final Context context;
    /**
     * Index of the last query sent: 0 before the first, then 1 to 4 in query order.
     */
    public int commandIndex;
    /**
     * Stop point for the query chain; the default 4 covers all four queries.
     */
    public int commandIndexCount;
    /**
     * Outcome of the latest processResponseData: null on success, otherwise the error sendCommand
     * throws.
     */
    public TSException lastError;

    public CableCommandSender(SerialPort serialChannel, Context context){
        this.lastError = null;
        this.commandIndex = 0;
        this.commandIndexCount = 4;
        this.serialChannel = serialChannel;
        this.context = context;
        cableData = new CableData();
    }


    /**
     * On success it chains to the next query itself; on failure it throws and leaves the chaining
     * to the catch in getCableInfoForCommand.
     */
    public final void sendCommand(CableCommandRequest cmd) throws TSException {

        // With no port each query is skipped in turn, so the chain still runs to its end without
        // sending anything.
        if (this.serialChannel == null) {
            Logger.log("CABLE_SEND ERROR: serialChannel is null " + cmd);
            getCableInfoForCommand();
            return;
        }
        byte[] data = cmd.getDataRepresentation();
        Logger.log(ByteStringEncoder.appendEncoded(data, new StringBuilder("CABLE_SEND:").append(cmd).append(" data:")));
        // Drains stale bytes first so that the reply read after the write belongs to this command.
        if (serialChannel.isReady()) {
            byte[] dataReceived = serialChannel.readBuffer();
            if (dataReceived.length > 0) Logger.log(ByteStringEncoder.appendEncoded(dataReceived, new StringBuilder("CABLE: Discarded data: ")));
        }
        serialChannel.write(data);
        // The boolean result decides whether a reply is read at all; when it is false, lastError
        // keeps whatever it held before.
        boolean dataAvailable = serialChannel.setTimeout(1, cmd.getTimeout());
        if (dataAvailable&&serialChannel.isReady()) {
            byte[] dataReceived = serialChannel.readBuffer();
            Logger.log(ByteStringEncoder.appendEncoded(dataReceived, new StringBuilder("CABLE_RECV: ")));
            // processResponseData reads data[0] without a length check, so an empty reply must be
            // rejected here.
            if (dataReceived == null || dataReceived.length == 0) {
                throw TSException.invalidResponseError();
            }
            processResponseData(dataReceived, cmd.getCableCommandType());
        }
        Logger.log("CABLE_RECV: " + cmd.getCableCommandType() + " lastError " + this.lastError);
        if(this.lastError!=null) throw this.lastError;
        getCableInfoForCommand();
    }

    /**
     * Process the response data for the given command.
     * @param data Data from serial port which has to be processed
     * @param cableCommandType Command type for which the data has to be interpeted
     */
    public void processResponseData(byte[] data, int cableCommandType) {

        // A reply must start with CABLE_START_OF_RESPONSE (0x22).
        if(data[0]!=CableConstants.CABLE_START_OF_RESPONSE)
        {
            this.lastError = TSException.invalidResponseError();
            return;
        }
        int temp;
        // The payload starts after the first byte equal to the command code; the signed byte
        // compares correctly because the info codes are all below 0x80.
        for (temp = 0; temp<data.length;temp++)
        {
            if(data[temp]==cableCommandType){
                break;
            }
        }
        // No matching byte means the cable did not answer this command, which is reported as
        // commandNotSupported.
        if(temp<data.length)

        {
            byte[] result = new byte[(data.length-temp-1)];
            System.arraycopy(data, temp + 1, result, 0, result.length);
            // Minimum payload: 3 bytes for firmware version, 1 for hardware ID, 4 for manufacture
            // date, none for serial number.
            int needed = cableCommandType==CableConstants.CABLECOMMANDS.CMD_GET_CABLE_FIRMWARE_VERSION.getValue() ? 3
                    : cableCommandType==CableConstants.CABLECOMMANDS.CMD_GET_CABLE_HARDWARE_ID.getValue() ? 1
                    : cableCommandType==CableConstants.CABLECOMMANDS.CMD_GET_CABLE_MANUFACTURE_DATE.getValue() ? 4 : 0;
            if (result.length < needed) {
                this.lastError = TSException.invalidResponseError();
                return;
            }

            if(cableCommandType==CableConstants.CABLECOMMANDS.CMD_GET_CABLE_FIRMWARE_VERSION.getValue()){
                // Example: reply 22 06 01 02 0A gives payload 01 02 0A and version "1.2.10"; bytes
                // of 0x80 or more print as negative because Byte is signed.
                this.cableData.setCableFirmWareVersion(String.format("%d.%d.%d",Byte.valueOf(result[0]), Byte.valueOf(result[1]),Byte.valueOf(result[2])));
            }
            else if(cableCommandType==CableConstants.CABLECOMMANDS.CMD_GET_CABLE_HARDWARE_ID.getValue()){
                this.cableData.setCableHardwareId(""+Byte.valueOf(result[0]));
            }
            else if(cableCommandType==CableConstants.CABLECOMMANDS.CMD_GET_CABLE_SERIAL_NUMBER.getValue()){
                String ss =  HexUtil.toHexString(result);
                // A hex text containing a run of five f characters is stored as an empty serial
                // number.
                if( ss.contains("fffff")== true) ss = "";
                this.cableData.setCaleSerialNumber(ss);
            }
            else if(cableCommandType==CableConstants.CABLECOMMANDS.CMD_GET_CABLE_MANUFACTURE_DATE.getValue()){
                String ret = "";
                try {
                    DateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd");
                    Calendar calendar = Calendar.getInstance();
                    // The text of bytes 0 and 1 joined forms the year, byte 2 the month and byte 3
                    // the day, each parsed as a decimal integer; text that is not a number leaves
                    // the date as "".
                    String year = HexUtil.byteToString(result[0])+ HexUtil.byteToString(result[1]);
                    String month = HexUtil.byteToString(result[2]);
                    String day = HexUtil.byteToString(result[3]);
                    calendar.set(Calendar.YEAR, Integer.valueOf(year));
                    // Calendar months are zero-based, hence the minus one; Calendar is lenient by
                    // default, so out-of-range values roll into neighbouring months instead of
                    // failing.
                    calendar.set(Calendar.MONTH, Integer.valueOf(month)-1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day));
                    ret = formatter.format(calendar.getTime());
                } catch(NumberFormatException ex) {
                    Logger.log("Error occurred while formatting date %s ", ex.getMessage());
                }

                this.cableData.setCableManufactureDate(ret);
                // Manufacture date is the last default query, so the filled CableData is shared
                // here by reference with the Tigershark context.
                if(this.context instanceof Tigershark){
                    Tigershark ts = (Tigershark) this.context;
                    ts.cableData=this.cableData;
                }
            }
            // Clears any error left by an earlier query once this reply has been parsed.
            this.lastError =null;
        }
        else
            this.lastError = TSException.commandNotSupported();
    }

    /**
     * Prepare the next command and send it to serial port
     */
    public void getCableInfoForCommand(){

        // Ends the chain; with the default count of 4 it stops after the manufacture date query.
        if(this.commandIndex >= this.commandIndexCount) return;
        this.commandIndex++;

        CableConstants.CABLECOMMANDS command = null;
        // Indices 1 to 4 select the queries in a fixed order.
        switch (this.commandIndex){
            case 1:
                command = CableConstants.CABLECOMMANDS.CMD_GET_CABLE_FIRMWARE_VERSION;
                break;
            case 2:
                command = CableConstants.CABLECOMMANDS.CMD_GET_CABLE_HARDWARE_ID;
                break;
            case 3:
                command = CableConstants.CABLECOMMANDS.CMD_GET_CABLE_SERIAL_NUMBER;
                break;
            case 4:
                command = CableConstants.CABLECOMMANDS.CMD_GET_CABLE_MANUFACTURE_DATE;
                break;
        }
        CableCommandRequest cableCmd = new CableCommandRequest(command,
                CableConstants.CABLE_INFO_COMMAND_LENGHT);
        try{
            sendCommand(cableCmd);
        } catch (TSException e) {
            Logger.logException(e);
            // A failed query is logged and skipped, so one error does not stop the remaining
            // queries.
            getCableInfoForCommand();
        }

    }

    public CableData getcableData() {
        return this.cableData;
    }

    /**
     * Setting 0 and then calling getCableInfoForCommand reruns the full sequence.
     */
    public void setCommandIndex(int commandIndex) {
        this.commandIndex = commandIndex;
    }

    /**
     * A lower count cuts the chain short; for example, 2 stops after the hardware ID query.
     */
    public void setCommandIndexCount(int commandIndexCount) {
        this.commandIndexCount = commandIndexCount;
    }

}
