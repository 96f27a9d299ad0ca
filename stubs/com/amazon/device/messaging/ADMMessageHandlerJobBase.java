// Stand-in for Amazon Device Messaging's ADMMessageHandlerJobBase (ADM is not served by any
// registry): the job-based handler for ADM messages and registration results. There is no ADM on
// the device, so no job ever runs.
package com.amazon.device.messaging;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

public abstract class ADMMessageHandlerJobBase extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistrationError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
