package com.solvavex.www.solvavex.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the shop's Retrofit services. RKService's paths are absolute ("/shopapp/a/api/app/..."),
 * so only the scheme and host of BASE_URL count.
 */
public class RKAPi {
    /**
     * Host of the shop server.
     */
    public static final String BASE_URL = "https://shop.example/";

    private static final int TIMEOUT = 15; //秒

    private static Retrofit retrofit;
    private static OkHttpClient client;

    /**
     * One Retrofit for the shop server, on the app's one OkHttp client; each call builds the service proxy.
     */
    public static <T> T getService(Class<T> clazz) {
        return getRetrofit().create(clazz);
    }

    /** The app's one OkHttp client (DouTuAPi uses it too). */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Gson gson = createGson();
            // Scalars first: it only takes String and primitive types, everything else goes to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Gson of the answers. The endpoints typed RKResponse<Void> need an adapter for Void: Gson's
     * reflective one cannot make a Void on a recent JDK. Any "data" value there is skipped.
     */
    static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                    @Override
                    public void write(JsonWriter out, Void value) throws IOException {
                        out.nullValue();
                    }

                    @Override
                    public Void read(JsonReader in) throws IOException {
                        in.skipValue();
                        return null;
                    }
                })
                .create();
    }
}
