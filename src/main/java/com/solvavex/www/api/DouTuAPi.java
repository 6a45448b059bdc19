package com.solvavex.www.api;

import com.solvavex.www.solvavex.api.RKAPi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the services of the DouTu material server (DouTuService), which CouponFragment reads.
 */
public class DouTuAPi {
    /**
     * Host of the DouTu server.
     */
    public static final String BASE_URL = "http://doutu.example/";

    private static Retrofit retrofit;

    /**
     * One Retrofit for the DouTu server, on the app's OkHttp client; each call builds the service proxy.
     */
    public static <T> T getService(Class<T> service) {
        return getRetrofit().create(service);
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(RKAPi.client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
