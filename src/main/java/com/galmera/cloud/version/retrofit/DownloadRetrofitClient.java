package com.galmera.cloud.version.retrofit;

import com.galmera.cloud.version.conf.VersionConfig;
import com.galmera.cloud.version.converter.body.ProgressResponseListener;
import com.galmera.cloud.version.converter.FileConverterFactory;
import com.galmera.cloud.version.converter.body.ProgressResponseBody;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Retrofit for downloads: every response body reports its progress to the listener while it is
 * written to the folder that the call's "savePath2016050433191" header names; the call answers
 * with that File.
 */
public final class DownloadRetrofitClient {

    private DownloadRetrofitClient() {
    }

    public static <T> T createResponseService(Class<T> service, final ProgressResponseListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(FileConverterFactory.SAVE_INTERCEPTOR)
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    return original.newBuilder()
                            .body(new ProgressResponseBody(original.body(), listener))
                            .build();
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(VersionConfig.INSTANCE.getUPDATE_IP())
                .client(client)
                .addConverterFactory(new FileConverterFactory())
                .build()
                .create(service);
    }
}
