/*
 * Forwards retrieved firmware file lists to another retrieval callback on the main thread. It
 * posts a kind-1 ServiceCompletionTask carrying both lists to the UpdateFirmwareState's main
 * handler.
 */
package unnamed;

import com.telmetia.tigershark.model.functional.devicemanager.UpdateFirmwareState;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import java.util.List;

public final class FirmwareFileRetrievedCallback implements IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback {
    /**
     * Both fields are plain Objects that are cast only when a result arrives, so updateState must
     * be an UpdateFirmwareState and callback a FirmwareFileInfoRetrievalCallback.
     */
    public final Object updateState;
    public final Object callback;

    public FirmwareFileRetrievedCallback(Object updateState, Object callback) {
        this.updateState=updateState;
        this.callback=callback;
    }

    @Override
    final public void onFirmwareFileRetrieved(final List filesList, final List filesInfoList) {

        ((UpdateFirmwareState) updateState).getMainHandler().post(
                new ServiceCompletionTask(
                        (IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback) callback,
                        filesList,
                        filesInfoList,
                        1
                ));
    }

}
