/*
 * Device service contract that retrieves diagnostic data with a completion callback and returns
 * that data as a string.
 */
package com.telmetia.tigershark.model.service.services;

public interface IDiagnosticDataRetrievalService extends IDeviceService {
    void retrieveDiagnosticData(ServiceCompletionCallback callback);
    String getDeviceDiagnosticData();
}
