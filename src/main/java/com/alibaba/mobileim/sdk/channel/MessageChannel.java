/*
 * Sends a request Bundle to one fixed receiving activity as an explicit Intent, and checks the
 * Intents that come back. send stamps the Intent with the app id, the package name, the SDK
 * version and a checksum. handleResp recomputes that checksum from the returned app id and a given
 * package name, then compares the two. checkSum, getMD5Value and toHexString form the chain that
 * yields the lowercase hex MD5 digest used in both directions. No state is kept between calls
 * except the static $ipChange, which takes over any method when it is set.
 */
package com.alibaba.mobileim.sdk.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MessageChannel {
    public static transient volatile IpChange $ipChange;
    /**
     * These are the Intent extra keys; send and handleResp must read and write the same names or
     * the checksum round trip fails.
     */
    private static final String MESSAGE_APPID = "message_from";
    private static final String MESSAGE_CHECK_SUM = "message_check_sum";
    private static final String MESSAGE_PACKAGENAME = "message_packagename";
    private static final String MESSAGE_SDK_VERSION = "message_sdk_version";
    private static final String TAG = "MessageChannel";

    public static boolean send(Context context, String appId, Bundle bundle, int sdkVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Stamps the calling app's own package name into the Intent.
            return send(context, context.getPackageName(), appId, bundle, sdkVersion);
        }
        return ((Boolean) ipChange.ipc$dispatch("send.(Landroid/content/Context;Ljava/lang/String;Landroid/os/Bundle;I)Z", new Object[]{context, appId, bundle, new Integer(sdkVersion)})).booleanValue();
    }

    public static boolean send(Context context, String packageName, String appId, Bundle bundle, int sdkVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no context, or a null or empty app id, no Intent is built and the caller gets
            // false.
            if (context == null || TextUtils.isEmpty(appId)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName("com.alibaba.mobileim", "com.alibaba.mobileim.ui.sharereceive.ThridAppShareReceiveActivity");
            // Caller extras go in first, so the four fields added below replace any bundle entries
            // stored under the same keys.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.putExtra(MESSAGE_APPID, appId);
            intent.putExtra(MESSAGE_PACKAGENAME, packageName);
            intent.putExtra(MESSAGE_SDK_VERSION, sdkVersion);
            // The checksum covers only the package name and app id; the bundle contents and the
            // SDK version are not part of it.
            intent.putExtra(MESSAGE_CHECK_SUM, checkSum(packageName, appId));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Starting an activity from outside an Activity needs a new task
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // True means only that the activity was started. Only a missing activity maps to
            // false; any other exception from startActivity reaches the caller.
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return ((Boolean) ipChange.ipc$dispatch("send.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;I)Z", new Object[]{context, packageName, appId, bundle, new Integer(sdkVersion)})).booleanValue();
    }

    /**
     * An Intent passes only if it carries a non-empty checksum, its app id equals appId, and the
     * checksum equals the MD5 of packageName plus that app id. A missing checksum extra gives
     * false.
     */
    public static boolean handleResp(Intent intent, String appId, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String stringExtra = intent.getStringExtra(MESSAGE_APPID);
            String stringExtra2 = intent.getStringExtra(MESSAGE_CHECK_SUM);
            return !TextUtils.isEmpty(stringExtra2) && TextUtils.equals(appId, stringExtra) && stringExtra2.equals(checkSum(packageName, stringExtra));
        }
        return ((Boolean) ipChange.ipc$dispatch("handleResp.(Landroid/content/Intent;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{intent, appId, packageName})).booleanValue();
    }

    private static String checkSum(String packageName, String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            StringBuffer stringBuffer = new StringBuffer();
            if (packageName != null) {
                stringBuffer.append(packageName);
            }
            stringBuffer.append(appId);
            // The digest input is the plain concatenation, so packageName "com.x" with appId "7"
            // hashes "com.x7". A null packageName becomes the text "null" in that string.
            return getMD5Value(packageName + appId);
        }
        return (String) ipChange.ipc$dispatch("checkSum.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{packageName, appId});
    }

    /**
     * Returns null for null input or when MD5 is unavailable. Otherwise it returns 32 lowercase
     * hex characters, because an MD5 digest is 16 bytes.
     */
    private static String getMD5Value(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (value != null) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.reset();
                    // The string is hashed as its bytes in the platform default charset.
                    messageDigest.update(value.getBytes());
                    return toHexString(messageDigest.digest());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        return (String) ipChange.ipc$dispatch("getMD5Value.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{value});
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Writes two characters per byte, high nibble first. For byte 0xA7, (0xA7 & 0xF0)>>>4 is 10,
     * giving 'a', and 0xA7 & 0x0F is 7, giving '7', so the result is "a7". Masking before the
     * shift drops the sign bits of negative bytes.
     */
    private static String toHexString(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The capacity is exactly two characters per byte, so 32 for an MD5 digest.
            StringBuilder sb = new StringBuilder(bytes.length << 1);
            int i = 0;
            while (true) {
                char[] digits = HEX_DIGITS;
                if (i >= bytes.length) {
                    break;
                }
                sb.append(digits[(bytes[i] & 240) >>> 4]);
                sb.append(digits[bytes[i] & 15]);
                i++;
            }
            return sb.toString();
        }
        return (String) ipChange.ipc$dispatch("toHexString.([B)Ljava/lang/String;", new Object[]{bytes});
    }
}
