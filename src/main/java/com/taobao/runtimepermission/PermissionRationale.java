/*
 * Turns requested Android permission names into one user-facing rationale text, drawn from a fixed
 * per-instance table. getRationale first defers to an optional static hook. Otherwise it uses the
 * table only when the app's package name matches one fixed value, and returns the caller's text in
 * every other case.
 */
package com.taobao.runtimepermission;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class PermissionRationale {

    /**
     * When non-null, getRationale passes its arguments to this hook and returns its result without
     * using the table.
     */
    public static transient volatile IpChange $ipChange ;
    /**
     * Keyed by full permission name; both location permissions share one text, so requesting both
     * repeats it in the output.
     */
    private final HashMap<String, String> rationaleMessages = new HashMap<>();
    {
        rationaleMessages.put("android.permission.READ_CONTACTS", "“示例应用”想要访问你的手机通讯录，帮你更快的找到亲友，和他们分享互动吧");
        rationaleMessages.put("android.permission.CAMERA", "“示例应用”想访问您的相机，为了帮您扫描二维码或商品和互动等功能");
        rationaleMessages.put("android.permission.READ_PHONE_STATE", "“示例应用”想访问您的电话状态，为了帮您提供个性化服务");
        rationaleMessages.put("android.permission.WRITE_EXTERNAL_STORAGE", "“示例应用”想访问您的手机存储，为了把图片等资源保存到您的手机");
        rationaleMessages.put("android.permission.ACCESS_COARSE_LOCATION", "“示例应用”想访问您的位置，为了提供附近的商品、店铺及优惠资讯");
        rationaleMessages.put("android.permission.ACCESS_FINE_LOCATION", "“示例应用”想访问您的位置，为了提供附近的商品、店铺及优惠资讯");
        rationaleMessages.put("android.permission.RECORD_AUDIO", "“示例应用”想访问您的麦克风，为了帮您用语音搜索卖家商品等功能");
        rationaleMessages.put("android.permission.READ_EXTERNAL_STORAGE", "“示例应用”想访问您的手机存储，为了把图片等资源保存到您的手机");
        rationaleMessages.put("android.permission.WRITE_MEDIA_STORAGE", "“示例应用”想访问您的手机存储，为了把图片等资源保存到您的手机");
        rationaleMessages.put("android.permission.GET_ACCOUNTS", "“示例应用”想访问您的手机账号列表，为了将您的示例应用账号保存在您的手机");
    }

    /**
     * Builds the rationale message for the given permissions
     *
     * @param permissions The permissions that need to be granted
     * @param origin      Returned when no built-in message applies
     * @return The rationale message
     */
    public String getRationale(Context context, String[] permissions, String origin) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;[Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, context, permissions, origin});
        }
        // Any other package name skips the table and returns origin unchanged.
        boolean superRationale = "com.taobao.taobao".equals(context.getPackageName());
        if (superRationale) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String permission : permissions) {
                // Null entries and permissions with no table entry are skipped rather than
                // failing.
                if (permission == null) continue;
                String rationaleMessage = rationaleMessages.get(permission);
                if (rationaleMessage == null) continue;
                // A newline goes only between messages, so CAMERA then RECORD_AUDIO gives two
                // lines with no trailing newline.
                if (stringBuilder.length() != 0)
                    stringBuilder.append("\n").append(rationaleMessage);
                else stringBuilder.append(rationaleMessage);
            }
            // If nothing matched, including an empty array, origin is returned instead of an empty
            // string.
            if (stringBuilder.length() != 0) return stringBuilder.toString();
        }
        return origin;
    }
}
