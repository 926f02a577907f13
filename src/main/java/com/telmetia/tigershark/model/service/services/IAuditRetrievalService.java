/*
 * Device service contract for pulling audit records and reporting completion through a callback.
 */
package com.telmetia.tigershark.model.service.services;

public interface IAuditRetrievalService extends IDeviceService {
    void retrieveAudits(ServiceCompletionCallback callback);
}
