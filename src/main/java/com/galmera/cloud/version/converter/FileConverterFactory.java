/*
 * Saves downloaded files and hands them to Retrofit calls as File results. SAVE_INTERCEPTOR acts
 * only on requests that carry SAVE_PATH_HEADER. It strips that header, sends the request, streams
 * a successful body into the named folder, and replaces the body with the saved file's absolute
 * path as plain text. The converter turns that text back into a File, so both must be installed on
 * the same Retrofit, as DownloadRetrofitClient does.
 */
package com.galmera.cloud.version.converter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Downloads to a {@link File}. {@link #SAVE_INTERCEPTOR} writes a successful body into the
 * directory that the request's "savePath2016050433191" header names (the header is not sent),
 * under the URL's last path segment, and answers with that file's path, which the converter turns
 * into the File.
 */
public class FileConverterFactory extends Converter.Factory {
    public static final String SAVE_PATH_HEADER = "savePath2016050433191";

    public static final Interceptor SAVE_INTERCEPTOR = chain -> {
        Request request = chain.request();
        String dir = request.header(SAVE_PATH_HEADER);
        if (dir == null) return chain.proceed(request);
        // The header only carries the folder to this interceptor, and removing it keeps it off the
        // wire.
        Response response = chain.proceed(request.newBuilder().removeHeader(SAVE_PATH_HEADER).build());
        if (!response.isSuccessful() || response.body() == null) return response;
        File file = save(response.body(), dir, request.url().pathSegments());
        return response.newBuilder()
                .body(ResponseBody.create(file.getAbsolutePath(), MediaType.parse("text/plain")))
                .build();
    };

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != File.class) return null;
        return (Converter<ResponseBody, File>) body -> new File(body.string());
    }

    private static File save(ResponseBody body, String dir, java.util.List<String> segments) throws IOException {
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        // A URL ending in a slash has an empty last path segment, so the file is saved as
        // download.apk; a URL ending in /app.apk is saved as app.apk.
        if (name.isEmpty()) name = "download.apk";
        File folder = new File(dir);
        // The body is closed before throwing so its connection is released, and the IOException
        // then fails the call.
        if (!folder.exists() && !folder.mkdirs()) {
            body.close();
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, name);
        // FileOutputStream truncates an existing file of the same name, and both streams close
        // even if copying fails.
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
