package com.telmetia.tigershark.model.service.services;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.functional.devicemanager.DeviceManagerStateBase;
import com.telmetia.tigershark.model.service.TSException;

import unnamed.AppHolder;
import unnamed.Logger2;

/**
 * Implementation of {@link IUpdateLockTimeService}. It provides functionality statement based logic to
 * perform updating time on to lock device.
 *
 */

public abstract class UpdateLockTimeServiceBase implements IUpdateLockTimeService {

    protected boolean mIsUpToDate = false;
    public boolean updateTimeCalled = false;


    /**
     * Call this method to check whether time is up to date of the lock.
     * Provide {@link ServiceCompletionCallback} to know the end of processing including, don't forget to check {@link TSException} in the callback.
     * If no exception in the callback then call {@link #isUpToDate()} to check whether the time in the lock is up to date or not.
     */
    @Override
    public void checkTimeIsUpToDate(ServiceCompletionCallback callback) {
        TSException exception = null;

        try {
            mIsUpToDate = performCheckIsUpToDate();
            if (mIsUpToDate) {
                updateTimeCalled = false;
            }
        } catch (TSException tsE) {
            exception = tsE;
            Logger2.logException(tsE, "Error while checkTimeIsUpToDate");
        }

        if (callback != null) {
            callback.onComplete(this, exception);
        } else {
            Logger2.log("Callback is null. Can't notify");
        }
    }

    @Override
    public boolean isUpToDate() {
        return mIsUpToDate;
    }

    public boolean isUpdateTimeOperationWasCalled() {
        return updateTimeCalled;
    }

    @Override
    public String getServiceName() {
        return "UPDATE_LOCK_TIME_SERVICE";
    }

    @Override
    public void updateTime(ServiceCompletionCallback callback) {
        TSException exception = null;
        try {
            performAuthentication();
            performUpdateTime();
            updateTimeCalled = true;
            mIsUpToDate = true;
        } catch (TSException lockException) {
            Logger2.logException(lockException, "Exception while updating time " + lockException.getCode());
            if (lockException.isNotInProgramModeError()) {
                exception = lockException.wrapWithLocalizedMessage(AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_LOCK_NOT_COUPLED));
            } else {
                if (TSException.ErrorCode.PAIR_PASSWORD_CHANGED == lockException.getCode()) {
                    exception = TSException.errorWithDescription("", lockException.getCode());
                } else {
                    exception = lockException.wrapWithLocalizedMessage(AppHolder.getInstance().getApplication().getString(R.string.IDS_STRING_DATE_TIME_UPDATE_FAILED));
                }
            }
        }

        if (callback != null) {
            callback.onComplete(this, exception);
        }
    }

    public abstract void performAuthentication() throws TSException;

    public abstract void performUpdateTime() throws TSException;

    public abstract boolean performCheckIsUpToDate() throws TSException;

    public abstract Class<? extends DeviceManagerStateBase> getStateClass();
}
