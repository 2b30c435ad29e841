/*
 * Shared network setup. A lazily created singleton holds the base URL, an ordered list of
 * interceptors and an optional RequestHandler. From these it lazily builds two OkHttp clients, one
 * with the interceptors and handler and a plain one, and caches one Retrofit per client choice and
 * base URL. Changing the interceptors or handler drops the intercepted client and the Retrofit
 * cache, while changing the base URL drops only the cache. Later getRetrofit calls then rebuild,
 * but services created earlier keep their old Retrofit.
 */
package com.td.framework.biz;

import com.td.framework.NetConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of every service: one OkHttp client (with the installed interceptors) and one
 * Retrofit (Gson + RxJava2) per base URL.
 */
public class BaseApi {
    /** Preference key of the Authorization header value */
    public static final String AUTHORIZATION = "Authorization";
    /** Preference key of the refresh token */
    public static final String REFRESH_TOKEN = "refresh_token";

    private static final long TIMEOUT_SECONDS = 30;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile BaseApi instance;

    private String baseUrl = "";
    /**
     * Copy-on-write lets addInterceptor remove entries while it loops over the list.
     */
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private RequestHandler requestHandler;
    private OkHttpClient client;
    private OkHttpClient plainClient;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static BaseApi getInstance() {
        if (instance == null) {
            synchronized (BaseApi.class) {
                if (instance == null) {
                    instance = new BaseApi();
                }
            }
        }
        return instance;
    }

    /**
     * The base URL used by {@link #getRetrofit(boolean)}. Changing it drops the built clients, so
     * services created afterwards reach the new address.
     */
    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        retrofits.clear();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Installs an interceptor on the client used by getRetrofit(true, ...). Installing the same
     * interceptor class twice replaces the first one.
     */
    public synchronized void addInterceptor(Interceptor interceptor) {
        for (Interceptor old : interceptors) {
            // Compares exact runtime classes: a new instance of the same interceptor class
            // replaces the old one, but a subclass does not.
            if (old.getClass() == interceptor.getClass()) {
                interceptors.remove(old);
            }
        }
        // Appended last, so the order of installation is the order in which requests pass through
        // the interceptors.
        interceptors.add(interceptor);
        resetClient();
    }

    public synchronized void removeInterceptor(Interceptor interceptor) {
        interceptors.remove(interceptor);
        resetClient();
    }

    /**
     * Hooks called before each request and after each response of the intercepted client.
     */
    public synchronized void setRequestHandler(RequestHandler requestHandler) {
        this.requestHandler = requestHandler;
        resetClient();
    }

    private void resetClient() {
        // The plain client has no interceptors or handler, so it is kept.
        client = null;
        retrofits.clear();
    }

    public Retrofit getRetrofit(boolean useInterceptors) {
        return getRetrofit(useInterceptors, baseUrl);
    }

    /**
     * @param useInterceptors true: the client with the installed interceptors and request handler
     * @param baseUrl         the service's base URL; a missing trailing slash is added
     */
    public synchronized Retrofit getRetrofit(boolean useInterceptors, String baseUrl) {
        // A null or empty URL falls back to the stored base URL. A URL ending in /api becomes
        // /api/, because Retrofit requires base URLs to end in a slash.
        String url = baseUrl == null || baseUrl.isEmpty() ? this.baseUrl : baseUrl;
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // The key joins the flag to the URL, so one URL gets a separate Retrofit for each of the
        // two clients.
        String key = useInterceptors + url;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient(useInterceptors))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    public synchronized OkHttpClient getClient(boolean useInterceptors) {
        if (useInterceptors) {
            if (client == null) {
                OkHttpClient.Builder builder = newBuilder();
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
                // Captured into a local so that this client keeps the handler it was built with.
                final RequestHandler handler = requestHandler;
                if (handler != null) {
                    builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = handler.onBeforeRequest(chain.request(), chain);
                            Response response = chain.proceed(request);
                            ResponseBody body = response.body();
                            // bytes() reads and closes the whole body, so the bytes are wrapped
                            // twice. One copy is decoded to text for the handler, using the
                            // charset of the content type or UTF-8; the other becomes the body
                            // passed on. A null body becomes an empty one with no type.
                            byte[] bytes = body == null ? new byte[0] : body.bytes();
                            MediaType type = body == null ? null : body.contentType();
                            String content = ResponseBody.create(bytes, type).string();
                            Response rebuilt = response.newBuilder()
                                    .body(ResponseBody.create(bytes, type))
                                    .build();
                            // The handler's returned response is what callers receive.
                            return handler.onAfterRequest(rebuilt, content, chain);
                        }
                    });
                }
                // Added after the others, the logger is innermost. It logs the request after the
                // interceptors and handler have changed it, and the response before they see it.
                addLogging(builder);
                client = builder.build();
            }
            return client;
        }
        if (plainClient == null) {
            OkHttpClient.Builder builder = newBuilder();
            addLogging(builder);
            plainClient = builder.build();
        }
        return plainClient;
    }

    private OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private void addLogging(OkHttpClient.Builder builder) {
        // The flag is read only when a client is built, so clients built earlier keep their
        // logging choice until they are reset.
        if (NetConfig.isDebug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
    }
}
