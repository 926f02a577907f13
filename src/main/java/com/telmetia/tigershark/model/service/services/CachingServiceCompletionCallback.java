/*
 * Holds a service completion until a resumed fragment can take it. onComplete delivers straight to
 * onCachedComplete while the fragment is resumed, and otherwise stores the service and exception.
 * updateFragment replays the stored pair once a resumed fragment is set, then clears it.
 */
package com.telmetia.tigershark.model.service.services;

import androidx.fragment.app.Fragment;

import com.telmetia.tigershark.model.service.TSException;

public abstract class CachingServiceCompletionCallback implements IDeviceService.ServiceCompletionCallback {
    public Fragment fragment;

    public IDeviceService cachedService;
    public TSException cachedException;

    public CachingServiceCompletionCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onCachedComplete(IDeviceService service, TSException exception);

    public void resetFragment() {
        this.fragment = null;
    }

    public void updateFragment(Fragment fragment) {
        this.fragment = fragment;

        // A completion cached with a null service is never replayed.
        if (getFragment() != null && cachedService != null) {
            onCachedComplete(cachedService, cachedException);
            cachedService = null;
            cachedException = null;
        }
    }

    public Fragment getFragment() {
        return fragment != null && fragment.isResumed() ? fragment : null;
    }

    @Override
    public final void onComplete(IDeviceService service, TSException exception) {
        if (getFragment() != null) {
            onCachedComplete(service, exception);
        } else {
            // Only the latest completion is kept; an earlier one that was never replayed is
            // overwritten.
            cachedService = service;
            cachedException = exception;
        }
    }
}
