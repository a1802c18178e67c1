// Replaces the outside network library com.bazooka.networklibs (not served), on Retrofit with Gson.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private static final RestClient sInstance = new RestClient();

    public static RestClient getInstance() {
        return sInstance;
    }

    /** On the endpoint in force now, calling back on the main thread as on a device. */
    public ApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(NetworkConfig.getEndpoint())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiService.class);
    }
}
