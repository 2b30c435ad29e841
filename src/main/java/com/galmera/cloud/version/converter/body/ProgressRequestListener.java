/*
 * Callback for request-body write progress: bytes written, total length, finished flag.
 */
package com.galmera.cloud.version.converter.body;

//定义进度回调接口
public interface ProgressRequestListener
{
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
