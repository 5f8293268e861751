package com.norlenex.adscornmart;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's API. The base URL comes from the system property "api.base.url"; it
 * must end in "/". Callbacks are delivered on the main thread.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static ApiService getApiService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://app-site.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit.create(ApiService.class);
    }
}
