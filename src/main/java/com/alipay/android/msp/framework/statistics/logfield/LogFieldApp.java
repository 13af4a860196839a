/*
 * Builds the "app" log field from the host package name and version, a product id from
 * PhoneCashierMspEngine's wallet, and an optional marketing package name and version read from a
 * business-context string. analysis finds the first "&"-separated "name=value" pair named
 * "bizcontext", ignoring case. If that value looks like a JSON object, it reads the "an" and "av"
 * keys from it. format joins five values with commas, the last being a reserved "-", and
 * getDefault gives five dashes.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.statistics.constants.StatisticConstants;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class LogFieldApp extends LogField {
    public static transient volatile IpChange $ipChange;
    private String packageName;
    private String packageVersion;
    private String productId;
    private String mcPackageInfo;
    /**
     * Always "-"; it fills the fifth slot of the format output.
     */
    private String reserved = "-";

    public LogFieldApp() {
        super(StatisticConstants.IDENTIFY_APP);
    }

    /**
     * Called only from analysis; this constructor turns empty values into "-" when it stores them.
     */
    private LogFieldApp(String packageName, String packageVersion, String productId, String mcPackageName, String mcPackageVersion) {
        this();
        this.packageName = TextUtils.isEmpty(packageName) ? "-" : packageName;
        this.packageVersion = TextUtils.isEmpty(packageVersion) ? "-" : packageVersion;
        this.productId = TextUtils.isEmpty(productId) ? "-" : productId;
        // The two parts are joined as "name|version" and only the name is checked, so name "m"
        // with a null version gives "m|null"; an empty name gives "-" whatever the version.
        this.mcPackageInfo = !TextUtils.isEmpty(mcPackageName) ? mcPackageName + "|" + mcPackageVersion : "-";
    }

    /**
     * Stores the package values as given; any empty value becomes "-" only later, through orDash
     * in joinFields. The product id is fetched from the wallet at construction.
     */
    public LogFieldApp(String packageName, String packageVersion) {
        this();
        this.packageName = packageName;
        this.packageVersion = packageVersion;
        this.productId = PhoneCashierMspEngine.getMspWallet().getProductId();
        this.mcPackageInfo = "-";
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }
        // Gives e.g. "com.x,1.0,p1,m|2,-"; any comma or bracket inside a value comes out in its
        // full-width form.
        return joinFields(this.packageName, this.packageVersion, this.productId, this.mcPackageInfo, this.reserved);
    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        // Gives "-,-,-,-,-".
        return dashes(5);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }
        // The app field has an empty prefix, unlike the "@@count@@" marker of the count field.
        return "";
    }

    @Override
    public int order() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("order.()I", new Object[]{this})).intValue();
        }
        return 0;
    }

    public static LogFieldApp analysis(String bizContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogFieldApp) ipChange.ipc$dispatch("analysis.(Ljava/lang/String;)Lcom/alipay/android/msp/framework/statistics/logfield/LogFieldApp;", new Object[]{bizContext});
        }
        String packageName = GlobalHelper.getInstance().getPackageName();
        String packageVersion = GlobalHelper.getInstance().getPackageVersion();
        String productId = PhoneCashierMspEngine.getMspWallet().getProductId();
        String mcPackageName = null;
        String mcPackageVersion = null;

        String context = null;
        if (!TextUtils.isEmpty(bizContext)) {
            // Each pair is split on "="; a pair with more than one "=" gives more than two parts
            // and is skipped, so a value that itself contains "=" is never picked up.
            String[] list = bizContext.split("&");
            for (String param : list) {
                String[] keyValue = param.split("=");
                if (keyValue.length == 2 && keyValue[0].equalsIgnoreCase(StatisticConstants.KEY_BIZ_CONTEXT)) {
                    context = keyValue[1];
                    // The first matching pair wins, e.g. "x=1&bizcontext={...}" yields the braced
                    // text.
                    break;
                }
            }
        }
        try {
            // Only values that start with "{" and end with "}" are parsed; anything else leaves
            // both marketing values null.
            if (!TextUtils.isEmpty(context)
                    && context.startsWith("{")
                    && context.endsWith("}")) {
                JSONObject object = JSON.parseObject(context);
                if (object != null) {
                    mcPackageName = object.getString(StatisticConstants.KEY_MC_PACKAGE_NAME);
                    mcPackageVersion = object.getString(StatisticConstants.KEY_MC_PACKAGE_VERSION);
                }
            }
        } catch (Throwable throwable) {
            LogUtil.printExceptionStackTrace(throwable);
            mcPackageVersion = null;
        }
        // The private constructor turns empty values into "-" and builds the combined marketing
        // package text.
        return new LogFieldApp(packageName, packageVersion, productId, mcPackageName, mcPackageVersion);
    }

}
