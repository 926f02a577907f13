/*
 * Contract for a device service that updates firmware. getFirmwareFileInfo hands back ModelInfo
 * candidates and subfolders for a category through FirmwareFileInfoRetrievalCallback.
 * updateFirmware takes a ModelInfo and a broadcast flag, and reports through completion, progress
 * and event callbacks. stopSendingFirmwareData halts the transfer, and retrieveSupportedModelList
 * can fail with a TSException rather than through a callback.
 */
package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.service.TSException;

import java.io.File;
import java.util.List;

import unnamed.FirmwareUpdateFile;
import unnamed.ModelInfo;

public interface IUpdateFirmwareService extends IDeviceService {

    void updateFirmware(ModelInfo fwUpdateInfo, boolean isBroadcast, ServiceCompletionCallback completionCallback, ServiceProgressCallback progressCallback, ServiceEventHandler eventHandler);

    void getFirmwareFileInfo(String category, FirmwareFileInfoRetrievalCallback callback);

    void stopSendingFirmwareData();

    boolean isLockBatteryLow();

    @FunctionalInterface
    interface FirmwareFileInfoRetrievalCallback {

       void onFirmwareFileRetrieved(List<? extends ModelInfo> modelInfos, List<File> subFolders);

   }

   void fetchPropertiesforCO200();

   void retrieveSupportedModelList(ModelInfo info, FirmwareUpdateFile.FirmwareCallback callback) throws TSException;
}
