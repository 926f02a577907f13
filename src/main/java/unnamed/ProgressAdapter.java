package unnamed;

import com.telmetia.tigershark.model.service.serial.SerialCommandSender;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialOperation;
import com.telmetia.tigershark.model.service.serial.device_operations.SerialTransmitDataOperation;

/**
 * Reports the page progress of a transmit step as progress of the operation it sends data for,
 * under that operation's title.
 */
public final class ProgressAdapter implements SerialTransmitDataOperation.SerialTransmitDataOperationProgressCallback {
    public final SerialCommandSender.OperationProgressCallback callback;
    public final SerialOperation operation;

    public ProgressAdapter(SerialCommandSender.OperationProgressCallback callback, SerialOperation operation) {
        this.callback = callback;
        this.operation = operation;
    }

    @Override
    public void onProgress(double progressRatio) {
        callback.onProgress(operation.getOperationTitle(), progressRatio);
    }
}
