/*
 * Static helpers for a friends feature. sendFriendsBroadcast posts a local "FriendsOperation"
 * intent carrying a type, an id and optional ext text, and isMajorOperation picks out such intents
 * whose type is 110 or more. encodeNumber masks digit strings, with isNumber as its guard. The
 * persistence methods save and load UTF-8 strings and Java-serialized string maps through
 * PersistentStore. When the static $ipChange is non-null, every method hands its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.taobao.tao.msgcenter.friend;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.persistentstore.PersistentStore;
import com.taobao.tao.Globals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

public class FriendsUtils {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "FriendsUtils";

    public static void sendFriendsBroadcast(int type, long id, @Nullable String ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendFriendsBroadcast.(IJLjava/lang/String;)V", new Object[]{new Integer(type), new Long(id), ext});
            return;
        }
        Intent intent = new Intent();
        intent.setAction("FriendsOperation");
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        // ext is attached only when it is non-empty, so receivers read null for "ext" after either
        // a null or an empty argument.
        if (!TextUtils.isEmpty(ext)) {
            intent.putExtra("ext", ext);
        }
        // LocalBroadcastManager delivers only to receivers registered with it in this process, not
        // to other apps.
        LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(intent);
    }

    public static String processErrorInfo(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("processErrorInfo.(Lmtopsdk/mtop/domain/MtopResponse;)Ljava/lang/String;", new Object[]{mtopResponse});
        } else if (mtopResponse == null) {
            return "加载失败";
        } else {
            return (mtopResponse.getRetCode().equals("USER_ID_EQUALS_FRIEND_ID") || mtopResponse.getRetCode().equals("BEEN_FRIEND") || mtopResponse.getRetCode().equals("TIREDNESS_CONTROL_OVER")) ? mtopResponse.getRetMsg() : mtopResponse.getRetMsg();
        }
    }

    public static boolean isMajorOperation(@NonNull Intent intent) {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMajorOperation.(Landroid/content/Intent;)Z", new Object[]{intent})).booleanValue();
        }
        // A missing "type" extra reads as -1, so only a FriendsOperation intent with an explicit
        // type counts: a type of 110 gives true and 109 gives false.
        if ("FriendsOperation".equals(intent.getAction()) && intent.getIntExtra("type", -1) >= 110) {
            z = true;
        }
        return z;
    }

    // Masks a numeric string by XOR-ing its value with a fixed constant.
    public static String encodeNumber(String number) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("encodeNumber.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{number});
        } else if (TextUtils.isEmpty(number) || !isNumber(number)) {
            return number;
        } else {
            try {
                // A 20-digit string passes isNumber but makes parseLong throw, so it comes back
                // unmasked. XOR with the same constant undoes itself, so encoding a result again
                // restores the number, although "007" comes back as "7".
                return String.valueOf(Long.parseLong(number) ^ 0x29db4e75cL);
            } catch (Exception e) {
                e.printStackTrace();
                return number;
            }
        }
    }

    public static boolean isNumber(String value) {
        IpChange ipChange = $ipChange;
        // "[0-9]*" also matches the empty string and sets no limit on length, so true does not
        // mean the value fits in a long.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNumber.(Ljava/lang/String;)Z", new Object[]{value})).booleanValue() : Pattern.compile("[0-9]*").matcher(value).matches();
    }

    public static boolean persistentStore(Context context, String value, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("persistentStore.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{context, value, key})).booleanValue();
        } else if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            try {
                // The value is stored as UTF-8, the encoding that persistentLoad decodes, and true
                // is returned once save returns without throwing.
                PersistentStore.getInstance(context).save(key, value.getBytes("utf-8"));
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static String persistentLoad(Context context, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("persistentLoad.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, key});
        } else if (TextUtils.isEmpty(key)) {
            // An empty key, a missing entry and a decoding failure all give "", so callers cannot
            // tell them apart from a stored empty string.
            return "";
        } else {
            byte[] load = PersistentStore.getInstance(context).load(key);
            if (load == null) {
                return "";
            }
            try {
                return new String(load, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static boolean persistentMapStore(Context context, Map<String, String> map, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("persistentMapStore.(Landroid/content/Context;Ljava/util/Map;Ljava/lang/String;)Z", new Object[]{context, map, key})).booleanValue();
        } else if (map == null || map.isEmpty() || TextUtils.isEmpty(key)) {
            return false;
        } else {
            // Key "friends" is stored as "friendsMap", which keeps maps apart from strings saved
            // by persistentStore under the same key; persistentMapLoad builds the name the same
            // way.
            String mapKey = key + "Map";
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                new ObjectOutputStream(byteArrayOutputStream).writeObject(map);
            } catch (Exception e) {
                String message = "persistentMapStore error:" + e.toString();
                e.printStackTrace();
            }
            return PersistentStore.getInstance(context).save(mapKey, byteArrayOutputStream.toByteArray());
        }
    }

    public static Map<String, String> persistentMapLoad(Context context, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("persistentMapLoad.(Landroid/content/Context;Ljava/lang/String;)Ljava/util/Map;", new Object[]{context, key});
        } else if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            String mapKey = key + "Map";
            byte[] load = PersistentStore.getInstance(context).load(mapKey);
            if (load == null) {
                return null;
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(load);
            try {
                // The object is cast to Map without checking its entry types, and every read or
                // class failure is printed and returns null, the same result as an empty key or a
                // missing entry.
                return (Map) new ObjectInputStream(byteArrayInputStream).readObject();
            } catch (OptionalDataException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
