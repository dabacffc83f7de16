/*
 * Lets outside code inject dependencies into a BaseApiRepository by writing its fields directly:
 * setCallbackHandler stores the crash reporter and setRetrofit stores the Retrofit instance.
 */
package com.brisavia.consumerapp.data.base.model;

import com.brisavia.consumerapp.util.crashlytics.CrashReporter;

import retrofit2.Retrofit;

/**
 * Static field injectors for {@link BaseApiRepository}.
 */
public final class ModelFieldSetters {

    public static void setCallbackHandler(BaseApiRepository target, CrashReporter crashlytics) {
        target.crashlytics = crashlytics;
    }

    public static void setRetrofit(BaseApiRepository target, Retrofit retrofit) {
        target.retrofit = retrofit;
    }
}
