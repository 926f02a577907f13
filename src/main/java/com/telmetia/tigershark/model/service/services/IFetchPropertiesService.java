/*
 * Contract for a device service that fetches properties, reports the outcome through a
 * ServiceCompletionCallback and returns the fetched values as a DevicePropertiesManager.
 */
package com.telmetia.tigershark.model.service.services;

public interface IFetchPropertiesService extends IDeviceService {

    void fetchPropertiesWithParameters(ServiceCompletionCallback eventCallback);

    DevicePropertiesManager getFetchedProperties();

}
