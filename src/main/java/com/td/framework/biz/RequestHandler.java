/*
 * Callbacks for OkHttp interceptor code: one may replace a request before it is sent, and the
 * other handles a response together with its body text.
 */
package com.td.framework.biz;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestHandler {

    /**
     * 在请求服务器之前可以对body里的参数进行预处理
     */
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    /**
     * 在获得到响应结果后可以对请求做一些处理
     */
    Response onAfterRequest(Response response, String content, Interceptor.Chain chain);

}
