/*
 * Device service contract for a factory default reset at a chosen FDR_LEVEL, with the outcome
 * reported through a completion callback.
 */
package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.model.service.nigel.commands.NigelFactoryDefaultResetRequest;

public interface IFactoryDefaultResetService extends IDeviceService {
    void factoryDefaultReset(NigelFactoryDefaultResetRequest.FDR_LEVEL fdrLevel, ServiceCompletionCallback callback);
}
