/*
 * Declares a Retrofit GET whose full URL is given per call and whose save directory travels in a
 * custom header.
 */
package com.galmera.cloud.version.biz.service;

import java.io.File;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface DownloadService
{
    @GET
    Call<File> download(@Url String url, @Header("savePath2016050433191") String savePath);
}
