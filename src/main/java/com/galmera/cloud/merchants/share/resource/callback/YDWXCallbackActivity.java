/*
 * Receives the WeChat SDK's response on top of the Umeng callback activity, logs the authorization
 * fields, forwards the result on the default EventBus and closes itself; onReq only reads the
 * request type.
 */
package com.galmera.cloud.merchants.share.resource.callback;

import com.td.framework.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.galmera.cloud.merchants.entity.event.WxOptionsResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 捕获微信返回结果
 **/
public class YDWXCallbackActivity extends WXCallbackActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String openId = baseResp.openId;
        // The response is read as a SendAuth.Resp, the authorization reply, for its state, url,
        // lang and country.
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        // After logging, the raw response is posted for subscribers that need its fields. A
        // WxOptionsResultEvent carrying only errCode is posted next, and then the activity
        // finishes.
        L.i("微信返回信息：" +
                "openid:" + openId + "\n" +
                "state: " + resp.state + "\n" +
                "url: " + resp.url + "\n" +
                "lang: " + resp.lang + "\n" +
                "country: " + resp.country + "\n");
        // 传递数据
        EventBus.getDefault().post(baseResp);
        // 传递提示信息
        EventBus.getDefault().post(new WxOptionsResultEvent(baseResp.errCode));
        // 关闭界面
        finish();
    }
}
