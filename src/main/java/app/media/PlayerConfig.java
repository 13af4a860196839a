/*
 * Static accessors for player settings, most read as strings from MediaConfigProvider under
 * TimeUtils.CONFIG_GROUP, each with its own default, and parsed by StringConfigUtil. Mute and
 * non-Wi-Fi autoplay also keep a user choice in SharedPrefsUtil, and a matching "Persitent" config
 * flag decides whether that stored choice or the config or in-memory value is returned. The mute
 * choice is also cached in static fields, and the 4G hint dismissal lives only in memory. All of
 * this state is static, so every caller in the process shares it.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.utils.MediaLog;
import com.taobao.homeai.mediaplay.utils.SharedPrefsUtil;
import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.tao.log.TLog;

/**
 * 播放器配置文件
 */
public class PlayerConfig {

    /**
     * When non-null, each method passes its arguments to ipc$dispatch and returns that result
     * instead of running its body.
     */
    public static transient volatile IpChange $ipChange;
    private static Boolean notWifiAutoPlay = false;
    private static boolean fourGHintDismissed = false;
    /**
     * Holds the last mute value, but getMute returns it only while muteCached is true, and only
     * setMute sets that flag.
     */
    private static Boolean muteCache;
    private static Boolean muteCached = false;

    /**
     * 获取mute设置
     */
    public static boolean isMute(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // The config default comes first. When mutePersitent is on, the value setMute saved under
        // localMute wins, with the config default as the fallback if nothing is saved.
        boolean mute = StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "defaultMute", "true"));
        if (StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "mutePersitent", "false"))) {
            boolean realMute = SharedPrefsUtil.getBoolean(context, "localMute", mute);
            MediaLog.log("GlobalConfigManager", "", "getLocalMute " + realMute + ", defaultMute " + mute, true);
            return realMute;
        } else {
            MediaLog.log("GlobalConfigManager", "", "getConfigMute , defaultMute " + mute, false);
            return mute;
        }
    }

    /**
     * 获取mute设置
     */
    public static boolean getMute(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Z", new Object[]{context});
        }
        // Before any setMute, muteCached stays false, so each call re-reads through isMute. After
        // setMute, the saved value returns without looking at config or preferences.
        if (muteCached && muteCache != null) {
            return muteCache;
        } else {
            muteCache = isMute(context);
            return muteCache;
        }
    }

    /**
     * 保存mute
     */
    public static void setMute(Context context, boolean mute) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Z)V", new Object[]{context, mute});
            return;
        }

        MediaLog.log("GlobalConfigManager", "", "saveMute " + mute, true);
        // Always writes both the cache and the preferences. With mutePersitent off, isMute ignores
        // the stored value, so the choice lasts only through getMute's cache in this process.
        muteCache = mute;
        muteCached = true;
        SharedPrefsUtil.putBoolean(context, "localMute", mute);
    }

    //是否开启非wifi流量状态下播放
    public static boolean isNotWifiAutoPlay(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("c.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // Without notWifiAutoPlayPersitent, the result is the static field, false at start and
        // changed only by setNotWifiAutoPlay. With it, the saved notWifiAutoPlayOper value wins
        // and the field is only its fallback.
        if (StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "notWifiAutoPlayPersitent", "false"))) {
            boolean realNotWifiAutoPlay = SharedPrefsUtil.getBoolean(context, "notWifiAutoPlayOper", notWifiAutoPlay);
            MediaLog.log("GlobalConfigManager", "", "getNotWifiAutoPlay " + realNotWifiAutoPlay + ", defaultMute " + notWifiAutoPlay, true);
            return realNotWifiAutoPlay;
        } else {
            MediaLog.log("GlobalConfigManager", "", "getNotWifiAutoPlay , defaultMute " + notWifiAutoPlay, false);
            return notWifiAutoPlay;
        }
    }

    /**
     * 保存流量播放设置
     */
    public static void setNotWifiAutoPlay(boolean value, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLandroid/content/Context;)V", new Object[]{new Boolean(value), context});
            return;
        }

        notWifiAutoPlay = value;
        SharedPrefsUtil.putBoolean(context, "notWifiAutoPlayOper", notWifiAutoPlay);
        MediaLog.log("GlobalConfigManager", "", "setNotWifiAutoPlay " + value, true);
    }

    /**
     * 是否显示非wifi提示
     */
    public static boolean shouldShow4GHint(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("d.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // show4GHintEveryTime forces the hint on every call; otherwise it shows until
        // setFourGHintDismissed(true) runs in this process.
        if (StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "show4GHintEveryTime", "false"))) {
            return true;
        }
        return !fourGHintDismissed;
    }

    /**
     * fourGHintDismissed的修改只限定在内存，每次app重启后要重新提示
     */
    public static void setFourGHintDismissed(boolean dismissed) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{new Boolean(dismissed)});
            return;
        }

        fourGHintDismissed = dismissed;
    }

    public static boolean isGroupVideoMute(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("e.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // Group videos are muted outright while groupVideoMute is on, its default being "true";
        // only with it off does the user's choice from getMute apply.
        if (StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "groupVideoMute", "true"))) {
            return true;
        }
        return getMute(context);
    }

    public static boolean isFullScreenUnMute(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f.(Landroid/content/Context;)Z", new Object[]{context});
        }

        return StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "fullScreenUnMute", "true"));
    }

    /**
     * 全屏转场页面动画是否开启，机型在黑名单中时关闭
     */
    public static boolean isFullTransPageAnimEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("g.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // Two gates are checked in order: the global switch, then Build.MODEL tested against the
        // fullTransPageAnimBlack list. Either one turns the animation off and logs which gate did
        // it.
        if (!StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "fullTransPageAnimEnable", "true"))) {
            TLog.loge("iHomeVideo", "fullTransPageAnimEnable false, no trans animate");
            return false;
        }
        String blackList = MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "fullTransPageAnimBlack", "");
        if (StringConfigUtil.isInList(android.os.Build.MODEL, blackList)) {
            TLog.loge("iHomeVideo", "in blacklist, no trans animate");
            return false;
        }
        return true;
    }

    public static boolean isPausePersistance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{});
        }

        return StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "isPausePersistance", "true"));
    }

    public static boolean isErrorAutoRetry() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{});
        }

        return StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "isErrorAutoRetry", "true"));
    }

    /**
     * This and the other numeric getters below read a string and parse it with
     * StringConfigUtil.parseInt or parseLong, using the quoted default when the key is absent.
     */
    public static int getErrorMaxRetryCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{})).intValue();
        }

        return StringConfigUtil.parseInt(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "errorMaxRetryCount", "3"));
    }

    public static boolean isInErrorCodeRetry(String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{errorCode});
        }

        // The default list is a bracketed array of quoted codes. StringConfigUtil.isInList decides
        // membership, and a match is logged together with the list used.
        String errorCodeList = MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "retryErrorCodeList", "[\"-541478725\", \"-5\"]");
        if (StringConfigUtil.isInList(errorCode, errorCodeList)) {
            TLog.loge("iHomeVideo", "isInErrorCodeRetry, errorCode:" + errorCode + ", list:" + errorCodeList);
            return true;
        }
        return false;
    }

    public static int getVideoQueryCacheMaxCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()I", new Object[]{})).intValue();
        }

        return StringConfigUtil.parseInt(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "videoQueryCacheMaxCount", "100"));
    }

    public static long getVideoQueryCacheValidateInterval() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.()J", new Object[]{})).longValue();
        }

        return StringConfigUtil.parseLong(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "videoQueryCacheValidateInterval", "1800000"));
    }

    public static boolean isVideoQueryCacheEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{});
        }

        return StringConfigUtil.parseBoolean(MediaConfigProvider.getInstance().getConfig(TimeUtils.CONFIG_GROUP, "enableVideoQueryCache", "true"));
    }
}
