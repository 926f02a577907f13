/*
 * Firmware-update state: updateFirmware stores the caller's inputs and callbacks in fields, builds
 * three step callbacks that each hold this state, and binds UpdateFirmwareAndroidService. Once the
 * binding connects, a DispatchRunnable carrying the bound service is posted to the extra handler.
 * The CO200 fetch, file-info and supported-model requests also go to the extra handler. Battery
 * checks and stopping call the service directly. The fields are set before bindService, so they
 * are filled when the connection posts its work.
 */
package com.telmetia.tigershark.model.functional.devicemanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.telmetia.tigershark.model.service.services.IDeviceService;
import com.telmetia.tigershark.model.service.services.IUpdateFirmwareService;

import unnamed.AppHolder;
import unnamed.DispatchRunnable;
import unnamed.FetchCo200PropertiesTask;
import unnamed.FirmwareFileInfoTask;
import unnamed.FirmwareFileRetrievedCallback;
import unnamed.FirmwareUpdateFile;
import unnamed.FirmwareUpdateFirstStepCallback;
import unnamed.FirmwareUpdateSecondStepCallback;
import unnamed.FirmwareUpdateThirdStepCallback;
import unnamed.ModelInfo;
import unnamed.RetrieveSupportedModelsTask;

public class UpdateFirmwareState extends DeviceManagerStateBase implements IUpdateFirmwareService {

    /**
     * Inputs from the most recent updateFirmware call; each new call replaces them.
     */
    public ModelInfo firmwareInput;
    public ServiceCompletionCallback completionCallback;
    public ServiceProgressCallback progressCallback;
    public ServiceEventHandler serviceEventHandler;

    public FirmwareUpdateFirstStepCallback firstStepCallback;
    public FirmwareUpdateSecondStepCallback secondStepCallback;
    public FirmwareUpdateThirdStepCallback thirdStepCallback;
    public FirmwareServiceConnection serviceConnection;
    public boolean retainData;
    /**
     * Set from bindService's result; cleared on unbind or when the service disconnects.
     */
    public boolean bound = false;

    public UpdateFirmwareState(Handler workerHandler, Handler mainHandler, Handler extraHandler, IDeviceService service) {
        // This state passes a third handler, exposed through getExtraHandler, which the other
        // states shown here do not.
        super(workerHandler, mainHandler, extraHandler, service);

        if (!(getService() instanceof IUpdateFirmwareService)) {
            throw new UnsupportedOperationException(String.format("Provide %s to use %s",
                    "IUpdateFirmwareService", getClass().getSimpleName()));
        }
    }

    @Override
    public Class<? extends DeviceManagerStateBase> getStateClass() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " doesn't support such method");
    }

    @Override
    public void updateFirmware(ModelInfo firmwareInput,
                               boolean retainData,
                               ServiceCompletionCallback completionCallback,
                               ServiceProgressCallback progressCallback,
                               ServiceEventHandler eventHandler) {
        // Unbinds the previous connection before serviceConnection is replaced, since that field
        // is the only handle for unbinding it.
        if (bound && serviceConnection != null) {
            AppHolder.getInstance().getApplication().unbindService(serviceConnection);
            bound = false;
        }
        serviceConnection = new FirmwareServiceConnection();
        this.firmwareInput = firmwareInput;
        this.completionCallback = completionCallback;
        this.progressCallback = progressCallback;
        this.serviceEventHandler = eventHandler;
        this.retainData = retainData;
        // The step callbacks are rebuilt on every call, and each one references this state.
        this.firstStepCallback = new FirmwareUpdateFirstStepCallback(this);
        this.secondStepCallback = new FirmwareUpdateSecondStepCallback(this);
        this.thirdStepCallback = new FirmwareUpdateThirdStepCallback(this);
        Context context = AppHolder.getInstance().getApplication();
        Intent intent = new Intent(context, UpdateFirmwareAndroidService.class);
        // Binding is asynchronous: bindService only reports whether the request was accepted, and
        // the service arrives later in onServiceConnected. BIND_AUTO_CREATE starts the service if
        // it is not already running.
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void fetchPropertiesforCO200() {
        getExtraHandler().post(new FetchCo200PropertiesTask(1, this));
    }

    @Override
    public boolean isLockBatteryLow() {
        // Synchronous: the service answers on the caller's thread.
        return ((IUpdateFirmwareService)getService()).isLockBatteryLow();
    }

    @Override
    public void getFirmwareFileInfo(String fileName, FirmwareFileInfoRetrievalCallback firmwareInfoRetrievalCallback) {
        FirmwareFileRetrievedCallback callback = new FirmwareFileRetrievedCallback(this, firmwareInfoRetrievalCallback);
        getExtraHandler().post(new FirmwareFileInfoTask(this, fileName, callback));
    }

    @Override
    public void stopSendingFirmwareData() {
        ((IUpdateFirmwareService) getService()).stopSendingFirmwareData();
    }

    @Override
    public void retrieveSupportedModelList(ModelInfo modelInfo, FirmwareUpdateFile.FirmwareCallback callback) {
        getExtraHandler().post(new RetrieveSupportedModelsTask(this, modelInfo, callback));
    }

    public final class FirmwareServiceConnection implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName className,
                                             IBinder service) {
            // The cast holds only for the local binder returned by UpdateFirmwareAndroidService.
            // onServiceConnected runs on the main thread, so the work is moved to the extra
            // handler.
            UpdateFirmwareAndroidService androidService = ((UpdateFirmwareAndroidService.RevealServiceBinder) service).getService();
            getExtraHandler().post(new DispatchRunnable(1, UpdateFirmwareState.this, androidService));
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            // Android calls this when the service's process goes away, not on unbindService; only
            // the flag is cleared here, and the connection stays registered.
            bound = false;
        }
    }
}
