/*
 * Callback for response-body read progress: bytes read, total length, finished flag.
 */
package com.galmera.cloud.version.converter.body;

public interface ProgressResponseListener
{
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
