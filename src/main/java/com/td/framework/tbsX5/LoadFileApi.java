/*
 * Retrofit service that fetches a raw response body by full URL with GET.
 */
package com.td.framework.tbsX5;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {

    // 拼接在Url后面(@Url)，配合GET请求
    @GET
    Call<ResponseBody> loadPdfFile(@Url String url);
}
