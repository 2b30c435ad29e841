/*
 * Finds installed apps that can open market details links and opens this app's store page in one
 * of them. getInstallAppMarkets queries the package manager with a market details intent and
 * collects the package names of the matching activities. The two store checks test that list for a
 * fixed store package, and each launch helper calls launchAppDetail only when its check passes.
 * launchAppDetail builds a details link for the current app, pins it to the named store if given,
 * and starts it in a new task.
 */
package com.galmera.cloud.version.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.td.framework.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AppMarketUtils
{
    //华为手机市场包名
    private static final String HUAWEI_MARKET_PACKAGE = "com.huawei.appmarket";

    //QQ市场包名
    private static final String QQ_MARKET_PACKAGE = "com.tencent.android.qqdownloader";

    /**
     * 判断是否包含华为市场
     */
    public static boolean hashHuaweiMarkets(Context context)
    {
        // Re-queries the package manager on every call; a null context gives an empty list and so
        // false.
        return getInstallAppMarkets(context).contains(HUAWEI_MARKET_PACKAGE);
    }

    /**
     * 判断是否包含QQ市场
     */
    public static boolean hashQqMarkets(Context context)
    {
        return getInstallAppMarkets(context).contains(QQ_MARKET_PACKAGE);
    }

    /**
     * 获取应用市场的包名
     */
    public static ArrayList<String> getInstallAppMarkets(final Context context)
    {
        ArrayList<String> pkgList = new ArrayList<String>();
        if (context == null)
        {
            return pkgList;
        }
        //获取手机里面的所有应用市场
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Activities are matched against this market details link, so each result is an app able
        // to open store pages.
        intent.setData(Uri.parse("market://details?id="));
        PackageManager pacManager = context.getPackageManager();
        List<ResolveInfo> infos = pacManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0)
        {
            return pkgList;
        }

        //循环V取出各个应用市场的包名
        for (int i = 0, size = infos.size(); i < size; i++)
        {
            String pkgName = "";
            try
            {
                // A null activityInfo throws here; the catch leaves pkgName empty so the entry is
                // skipped below.
                pkgName = infos.get(i).activityInfo.packageName;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(pkgName))
            {
                continue;
            }

            pkgList.add(pkgName);
        }

        return pkgList;
    }

    /**
     * 启动华为应用商店
     */
    public static boolean launchHuaweiAppDetail(Context context)
    {
        if (hashHuaweiMarkets(context))
        {
            launchAppDetail(context, HUAWEI_MARKET_PACKAGE);
            // True means a launch was attempted; launchAppDetail swallows failures, so the store
            // may still not open.
            return true;
        }

        return false;
    }

    /**
     * 启动QQ应用商店
     */
    public static boolean launchQqAppDetail(Context context)
    {
        if (hashQqMarkets(context))
        {
            launchAppDetail(context, QQ_MARKET_PACKAGE);
            return true;
        }

        return false;
    }

    /**
     * 启动手机应用商店
     * @param marketPkg 应用商店的包名
     */
    public static void launchAppDetail(Context context, String marketPkg) {
        try {
            // The link targets this app's own package as reported by AppUtil.getPackageInfo.
            Uri uri = Uri.parse("market://details?id=" + AppUtil.getPackageInfo(context).packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no store package, the intent stays unpinned and the system picks a handler,
            // possibly through a chooser.
            if(!TextUtils.isEmpty(marketPkg)){
                intent.setPackage(marketPkg);
            }
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
