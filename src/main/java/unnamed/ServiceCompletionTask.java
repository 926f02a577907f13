package unnamed;

import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import java.io.File;
import java.util.List;

/**
 * Hands the firmware packages and sub folders that were found to callback on the thread that
 * runs this task.
 */
public final class ServiceCompletionTask implements Runnable {
    public final IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback callback;
    public final List<? extends ModelInfo> packages;
    public final List<File> subFolders;
    public final int kind;

    public ServiceCompletionTask(IUpdateFirmwareService.FirmwareFileInfoRetrievalCallback callback, List<? extends ModelInfo> packages,
                                 List<File> subFolders, int kind) {
        this.callback = callback;
        this.packages = packages;
        this.subFolders = subFolders;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFirmwareFileRetrieved(packages, subFolders);
    }
}
