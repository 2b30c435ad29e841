/*
 * Runs a WeChat sign-in and returns the outcome as this activity's result. On create it subscribes
 * to the default EventBus, and on its first start it builds the WeChat API object, registers the
 * app id and sends an auth request for the user-info scope. The response arrives as a BaseResp
 * event and becomes a result code, plus the auth code on success, after which the activity
 * finishes and leaves the EventBus in onDestroy.
 */
package com.galmera.cloud.merchants.provider.flutter;

import android.content.Intent;
import android.os.Bundle;

import com.td.framework.ui.swipebacklayout.app.SwipeBackActivity;
import com.td.framework.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WechatLoginActivity extends SwipeBackActivity {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        // api stays set after the first request, so returning to this screen does not send a
        // second auth request.
        if (null == api) {
            requestWeixinLogin();
        }
        super.onStart();
    }

    /**
     * 使用微信登录方法
     */
    private void requestWeixinLogin() {
        String mAppId = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(this, mAppId, false);
        api.unregisterApp();
        api.registerApp(mAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "power";
        api.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BaseResp resp) {
        L.i("WechatLoginActivity   code" + resp.errCode);
        // 0 is the SDK's ERR_OK and -4 its ERR_AUTH_DENIED; every other code, user cancel
        // included, is returned as -2.
        switch (resp.errCode) {
            case -4:
                setResult(-4);
                finish();
                break;
            case 0:
                Intent intent = new Intent();
                intent.putExtra("intent_data_key", ((SendAuth.Resp) resp).code);
                setResult(0, intent);
                finish();
                break;
            default:
                setResult(-2);
                finish();
                break;
        }
    }
}
