/*
 * Uploads one local file as a multipart/form-data POST on a new background thread and reports the
 * result to a listener on the main thread. postFile builds optional text parts from params, then
 * one file part streamed from disk, closes the body with the end boundary, and reads the response
 * only for HTTP 200. A non-200 code, an empty path or an IOException is reported with
 * UPLOAD_FILE_FAIL and a description. One static main-looper handler, shared by all calls, carries
 * results back to the UI thread.
 */
package com.quadero.module_card_ocr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {
    // 文件上传失败时的返回码
    public static final int UPLOAD_FILE_FAIL = -70;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker thread
     * finished.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static String TAG = HttpUtils.class.getSimpleName();

    /**
     * Returns at once; each call starts its own thread, so concurrent uploads run in parallel with
     * no set order between their callbacks.
     */
    public static void postFile(final String url, final Map<String, String> params, final String fileName, final OnPostFinishedListener lis) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh random boundary per request; it must match the Content-Type header and
                // every delimiter written into the body.
                String BOUNDARY = UUID.randomUUID().toString();
                HttpURLConnection httpURLConnection = null;
                try {
                    URL serverURL = new URL(url);
                    // 不输出查询参数，避免凭据进入日志
                    Log.e(TAG, "url is " + serverURL.getProtocol() + "://" + serverURL.getHost() + serverURL.getPath());
                    httpURLConnection = (HttpURLConnection) serverURL.openConnection();
                    httpURLConnection.setReadTimeout(10000);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setUseCaches(false);
                    // 设置请求方法
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("connection", "keep-alive");
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                    DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                    StringBuilder stringBuilder = new StringBuilder();

                    if (params != null) {
                        // Each entry becomes a part with a boundary line, a header, a blank line
                        // and the value. All of them stay in the builder and are written together
                        // with the file part header.
                        for (String key : params.keySet()) {
                            stringBuilder.append("--");
                            stringBuilder.append(BOUNDARY);
                            stringBuilder.append("\r\n");
                            stringBuilder.append("Content-Disposition: form-data; name=" + key + "\r\n");
                            stringBuilder.append("\r\n");
                            stringBuilder.append(params.get(key));
                            stringBuilder.append("\r\n");
                        }
                    }

                    // 拼接文件的参数
                    if(!TextUtils.isEmpty(fileName)) {
                        // The builder, including any text parts, is written only inside this
                        // branch; an empty path sends no body and reports failure in the else
                        // branch.
                        stringBuilder.append("--");
                        stringBuilder.append(BOUNDARY);
                        stringBuilder.append("\r\n");
                        // The field name is fixed, and filename carries fileName exactly as
                        // passed, which here is the full local path.
                        stringBuilder.append("Content-Disposition: form-data; name=\"user_head_portrait\";filename=\""
                                + fileName + "\"\r\n");
                        stringBuilder.append("Content-Type: application/octet-stream\r\n");
                        stringBuilder.append("\r\n");
                        Log.e(TAG, "run: " + stringBuilder.toString());
                        dataOutputStream.write(stringBuilder.toString().getBytes());
                        InputStream inputStream = new FileInputStream(fileName);
                        try {
                            // Copies the file in 1024-byte chunks, so the whole image is never
                            // held in memory at once.
                            byte[] buffer = new byte[1024];
                            int length = -1;
                            while ((length = inputStream.read(buffer)) != -1) {
                                dataOutputStream.write(buffer,0,length);
                            }
                        } finally {
                            inputStream.close();
                        }
                        // This CRLF ends the file content before the closing delimiter, which is
                        // the boundary followed by a trailing "--".
                        dataOutputStream.write("\r\n".getBytes());

                        // 增加末尾标识
                        dataOutputStream.write(("--" + BOUNDARY + "--\r\n").getBytes());

                        // 刷新缓冲区
                        dataOutputStream.flush();

                        // 获取响应码 ，200 为请求成功
                        int responseCode = httpURLConnection.getResponseCode();
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // Lines are joined without separators, so a multi-line body loses its
                            // line breaks, which does not affect JSON parsing.
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                            StringBuilder stringBuilder1 = new StringBuilder();
                            String result = null;
                            while ((result = bufferedReader.readLine()) != null) {
                                stringBuilder1.append(result);
                            }
                            bufferedReader.close();
                            Log.e(TAG, "result is " + stringBuilder1.toString());
                            onSuccess(lis, stringBuilder1.toString());
                        } else {
                            onFaild(lis, UPLOAD_FILE_FAIL, "responseCode is " + responseCode);
                        }
                    } else {
                        onFaild(lis, UPLOAD_FILE_FAIL, "文件路径为空");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                    onFaild(lis, UPLOAD_FILE_FAIL, "上传图片失败，请检查网络连接或图片路径");
                } finally {
                    // Runs on every path after the connection is opened, including failures, so
                    // the connection is always released.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Implementations are invoked on the main thread through the shared handler.
     */
    public interface OnPostFinishedListener {
        void onPostSuccess(String result);

        void onPostFailed(int code, String des);
    }

    /**
     * With a null listener nothing is posted and the result is dropped; onFaild follows the same
     * rule.
     */
    private static void onSuccess(final OnPostFinishedListener lis, final String result) {
        if (lis != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (lis != null) {
                        lis.onPostSuccess(result);
                    }
                }
            });
        }
    }

    private static void onFaild(final OnPostFinishedListener lis, final int code, final String des) {
        if (lis != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (lis != null) {
                        lis.onPostFailed(code, des);
                    }
                }
            });
        }
    }
}
