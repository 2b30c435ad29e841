package com.galmera.cloud.merchants.push.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.td.framework.utils.L;
import com.galmera.cloud.merchants.provider.entity.bean.UpcomingDto;
import com.galmera.cloud.merchants.provider.entity.event.TodoTaskPushEvent;
import com.galmera.cloud.merchants.provider.global.ProcessType;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:自定义接收器
 */

public class JpushReceiver extends BroadcastReceiver {
    /**
     * Tag passed to every L log call in this receiver.
     */
    private static final String TAG = "JpushReceiver";

    /**
     * 推送数据类型
     */
    private String DATA_TYPE = "";
    /**
     * Raw JSON text of the payload's "data" field, set together with DATA_TYPE by
     * getDataAndDataType and read by openActivity within the same onReceive call.
     */
    private String data          = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer catch logs any exception from the switch or from navigation, so onReceive
        // itself never throws.
        try {

            // This runs before the action switch. If the extras lack the nested "extra_data"
            // payload, it throws; the payload fields are cleared and the switch still runs.
            try {
                getDataAndDataType(intent);
            } catch (Exception e) {
                DATA_TYPE = "";
                data = "";
                L.e(TAG, e.getMessage());
            }

            String action = intent.getAction();
            // A switch on a String throws NullPointerException when the action is null, and the
            // outer catch then logs it.
            switch (action) {
                case "cn.jpush.android.intent.REGISTRATION":
                    //接收Registration Id广播
                    break;
                case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                    //接收自定义消息广播
                    break;
                // Every type except the two excluded ones triggers the refresh, including unknown
                // or empty ones: for example "sales_press" posts the event and
                // "customer_appointment" does not.
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                    //接收通知栏消息广播，系统消息和预约以外的通知同步待办数量
                    if (!DATA_TYPE.equals("process_notification") &&
                            !DATA_TYPE.equals("customer_appointment"))
                        EventBus.getDefault().post(new TodoTaskPushEvent(true));
                    break;
                // Navigation depends on DATA_TYPE and data, which were parsed from this same
                // intent above.
                case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                    //打开自定义通知栏消息
                    openActivity();
                    break;
                case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":
                    break;
                // The connection flag defaults to false when the extra is absent; it is only
                // logged.
                case "cn.jpush.android.intent.CONNECTION":
                    //接收网络变化
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    L.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                    break;
                default:
                    L.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                    break;
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * 获取数据
     */
    private void getDataAndDataType(Intent intent) throws Exception {

        // getExtras() is dereferenced here, so an intent without extras throws, and onReceive then
        // clears the payload fields.
        L.i(TAG, "收到消息:type" + intent.getAction() + "-------" + intent.getExtras().getString("cn.jpush.android.EXTRA"));
        Bundle bundle = intent.getExtras();
        // The EXTRA string is a JSON object whose "extra_data" value is itself JSON text, so it is
        // parsed twice; getString throws JSONException if a key is absent.
        String str = new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("extra_data");
        JSONObject obj = new JSONObject(str);
        // Both "dataType" and "data" are required; if "data" is missing, the thrown exception
        // makes the caller clear the type set on this line too.
        DATA_TYPE = obj.getString("dataType");
        data = obj.getString("data");
        // The full bundle dump is logged only once both fields parsed.
        L.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

    }

    /**
     * 打开自定义的Activity
     */
    private void openActivity() {
        // The first branch whose type matches navigates, so a push opens one screen.
        try {
            // The first four process keys each have a dedicated route and pass their own key as
            // the process type.
            if (DATA_TYPE.equals(ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.getProcessDefKey())) {
                navigationToProcess(data, "/Process//lease_contract", ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.getProcessDefKey());
            } else if (DATA_TYPE.equals(ProcessType.CUSTOMER_BUSINESSINFO_ALTERATION_PROCESS.getProcessDefKey())) {
                navigationToProcess(data, "/Process//process_business_name_change", ProcessType.CUSTOMER_BUSINESSINFO_ALTERATION_PROCESS.getProcessDefKey());
            } else if (DATA_TYPE.equals(ProcessType.HOUSING_SEPARATION_AND_APPROVAL_PROCESS.getProcessDefKey())) {
                navigationToProcess(data, "/Process//process_property_changes", ProcessType.HOUSING_SEPARATION_AND_APPROVAL_PROCESS.getProcessDefKey());
            } else if (DATA_TYPE.equals(ProcessType.LATE_CHARGES_REDUCE_PROCESS.getProcessDefKey())) {
                navigationToProcess(data, "/Process//process_late_fee_deduction", ProcessType.LATE_CHARGES_REDUCE_PROCESS.getProcessDefKey());
            } else if (DATA_TYPE.equals(ProcessType.SALE_CONTRACT_APPROVAL_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.SALE_PRICE_STANDARD_APPROVAL_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.SALE_ORDER_APPROVAL_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.LEASE_CONTRACT_TERMINATION_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_REDUCTION_RENT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.OLD_LEASE_SHRINK_COOPERATE.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK_TRANSFER.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.PUBLIC_COOPERATE_BUSINESS_ORDER_CHECK_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.COOPERATE_BUSINESS_CONTRACT_CHECK.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.PUBLIC_COOPERATE_BUSINESS_CONTRACT_CHECK_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.DUE_CHARGES_REDUCE_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.LEASE_EDIT_PRICE.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.RENT_NEW_HOUSE_PRICE.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.LEASE_CONTRACT_OUTGOING_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.ORDER_ABORT_AUDIT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.CONTRACT_ABORT_AUDIT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.LEASE_CONTRACT_ENTER_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.POWER_OFF_NOTICE_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.HOUSING_EDIT_PROCESS.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.PROJECT_EDIT_AUDIT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.BUILDING_EDIT_AUDIT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.FLOOR_EDIT_AUDIT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.STAGE_EDIT_AUDIT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.FINANCE_MITIGATE.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.RERENT_CONTRACT.getProcessDefKey()) ||
                    DATA_TYPE.equals(ProcessType.LATE_CHARGES_REDUCE_PROCESS.getProcessDefKey())) {
                // Every key in the long list shares the web approval detail route, and DATA_TYPE
                // itself is passed as the process type.
                navigationToProcess(data, "/Process//workFlowApprovalWebDetail", DATA_TYPE);
            } else if (DATA_TYPE.equals("process_notification")) {
                // For system messages, data must be a JSON object holding "messageId"; a missing
                // key throws, and the catch below stops the navigation.
                ARouter.getInstance().build("/messages/system_message_details")
                        .withString("intent_data_key", new JSONObject(data).getString("messageId"))
                        .navigation();
            } else if (DATA_TYPE.equals("customer_appointment")) {
                // The appointment id is passed under "intent_data_key2", unlike the other routes,
                // which use "intent_data_key".
                ARouter.getInstance().build("/Merchant/AppointmentDetail")
                        .withString("intent_data_key2", new JSONObject(data).getString("appointmentId"))
                        .navigation();
            } else if (DATA_TYPE.equals("customer_dynamic_news_notification")) {
                ARouter.getInstance().build("/Merchant/DynamicWeeklyDetail")
                        .withString("intent_data_key", new JSONObject(data).getString("weekNewsId"))
                        .navigation();
            } else if (DATA_TYPE.equals("sales_press") ||
                    DATA_TYPE.equals("sales_collection") ||
                    DATA_TYPE.equals("rent_press") ||
                    DATA_TYPE.equals("rent_collection")) {
                // All four collection types open the same screen with the fixed value
                // "rent_collection", whatever the data holds.
                ARouter.getInstance().build("/Merchant/UrgingCollection")
                        .withSerializable("intent_data_key", "rent_collection")
                        .navigation();
            }
        } catch (Exception e) {
            // Any JSON failure while reading an id is printed and no screen opens.
            e.printStackTrace();
        }
    }

    /**
     * 跳转流程审批
     */
    private void navigationToProcess(String data, String path, String type) {
        try {
            // Gson maps the data JSON onto UpcomingDto; for empty data Gson returns null, the next
            // line throws, and the catch absorbs it, so nothing opens.
            UpcomingDto mUpcomingDto = new Gson()
                    .fromJson(data, UpcomingDto.class);
            // The type argument overwrites any process type carried in the JSON, so the target
            // screen receives the key that chose this route.
            mUpcomingDto.setProcessType(type);
            ARouter.getInstance()
                    .build(path)
                    .withSerializable("intent_data_key", mUpcomingDto)
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra and reads each known key with its
        // matching typed getter.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id is read as an int and the connection change as a boolean, and
            // every other key falls back to getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty EXTRA adds no line and only logs a notice.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    L.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each top-level key of the EXTRA JSON gets its own line under the outer
                        // key; for example {"extra_data":"x"} gives "key:cn.jpush.android.EXTRA,
                        // value: [extra_data - x]".
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA adds no lines but does not stop the loop over the other
                    // keys.
                    L.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }


}
