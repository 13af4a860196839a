/*
 * A debug console fragment that shows one ListView of twelve rows and turns each tapped position
 * into an action on the experiment runtime, such as toggling strict mode, expiring or refreshing
 * cached pages, clearing cache, cycling the config mode, overriding dispatch tokens, running typed
 * commands or copying environment info. The rows are built once in the `items` field initializer.
 * ConsoleItem rows pair a fixed label with a mutable status, so a toggle rewrites the status and
 * then calls notifyDataSetChanged. Every click first sends tracking data and only then reaches the
 * switch on position, so the order of `items` must match the case numbers in onItemClick.
 */
package com.taobao.ranger3.console;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.homeai.R;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger.api.RangerFacade;
import com.taobao.ranger.api.RangerOptions;
import com.taobao.ranger3.RangerDirectory;
import com.taobao.ranger3.data.RangerData;
import com.taobao.ranger3.util.RangerLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import app.core.IoUtils;
import app.core.OrangePusher;
import app.core.RangerConfig;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ControlFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * A row whose visible text comes from toString(), because the simple_list_item_1 ArrayAdapter
     * renders each element that way, so changing status and then notifying the adapter changes
     * what the row shows.
     */
    public class ConsoleItem {
        public String label;
        public String status;

        /**
         * Maps a boolean to one of two fixed suffixes; the String constructor skips this mapping
         * and stores any text as given.
         */
        public void setEnabled(boolean enabled) {
            if (enabled) {
                status = "(已开启)";
            } else {
                status = "(已关闭)";
            }
        }

        public ConsoleItem(String label, boolean enabled) {
            this.label = label;
            setEnabled(enabled);
        }

        public ConsoleItem(String label, String status) {
            this.label = label;
            setStatus(status);
        }

        public void setStatus(String s) {
            status = s;
        }

        /**
         * A null status shows the label alone; for example, label "调试模式" built with enabled true
         * renders as "调试模式(已开启)".
         */
        public String toString() {
            return label + (status == null ? "" : status);
        }
    }

    /**
     * Formats millisecond timestamps for the "bt" and "gt" console commands, using the default
     * locale and time zone.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ArrayAdapter<Object> adapter;

    private ListView lv;

    // Sum of the utdid's characters, reduced to 0..99
    private static int utdidHashCode(String s) {
        // A null utdid would throw here at toCharArray.
        char[] cs = s.toCharArray();
        int sum = 0;
        for (char c : cs) {
            sum += c;
        }
        // Worked example: "ab" sums to 97 + 98 = 195, and 195 % 100 gives 95.
        return sum % 100;
    }

    /**
     * Each of these fields is assigned inside the `items` initializer, so it refers to the same
     * object the list row shows, and updating it updates that row.
     */
    private ConsoleItem itemDebugMode;
    private ConsoleItem itemIgnoreLimitRule;
    private ConsoleItem itemRangerVersion;
    private ConsoleItem itemDisableAutoUpdate;
    private ConsoleItem itemFastReinforce;

    /**
     * Holds the same string used as the last list row and as the clipboard text in case 11,
     * computed once when the fragment is constructed.
     */
    private String envInfo;

    /**
     * The position of each entry is its case number in onItemClick (0 for debug mode through 11
     * for envInfo). dispatchToken() runs here while pageToken and experToken are still null, so
     * that row starts as "页面:自动,实验:自动".
     */
    private Object[] items = new Object[]{
            itemDebugMode = new ConsoleItem("调试模式", RangerHolder.strictMode),
            "更新前置实验",
            "更新Orange配置实验",
            "强制过期",
            "清除缓存",
            itemIgnoreLimitRule = new ConsoleItem("分桶token:", dispatchToken()),
            itemRangerVersion = new ConsoleItem("Ranger开关", rangerVersion()),
            itemDisableAutoUpdate = new ConsoleItem("自动更新", RangerConfig.isAutoUpdateEnabled() ? "(已启用)" : "(已禁用)"),
            itemFastReinforce = new ConsoleItem("快速部署后置实验", reinforceType()),
            "跳转到页面",
            "输入指令",
            envInfo = "当前App版本号: " + RangerHolder.getVersion()
                    + "\n当前utdid: " + RangerHolder.getUtdid()
                    + "\n当前utdid hash值: " + utdidHashCode(RangerHolder.getUtdid())
                    + "\n当前Orange patch值：" + RangerConfig.getPatchToken()
                    + "\n当前Orange update值：" + RangerConfig.getUpdateToken(),
    };

    /**
     * Null means automatic; set from the token dialog in case 5 and serialized into
     * RangerConfig.cachedVersion.
     */
    private Integer pageToken;

    private Integer experToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the view in lv as a side effect; onActivityCreated relies on lv already being
        // set, which the fragment lifecycle provides by calling onCreateView first.
        return lv = new ListView(inflater.getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is backed by the `items` array, so rows are mutated in place through the
        // ConsoleItem fields rather than added or removed.
        adapter = new ArrayAdapter<Object>(getActivity(),
                android.R.layout.simple_list_item_1,
                items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, sends a custom UT hit for the console list and then pushes a fixed page
        // property to the hosting activity's tracker.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Ctrl", "ControlList");
        UTOriginalCustomHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(
                "RangerConsole",
                2201,
                "ConsoleList",
                null,
                null,
                map);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());

        Map<String, String> pagePropertiesUpdateMap = new HashMap<String, String>();
        pagePropertiesUpdateMap.put("ranger_buckets_native", "123245565_43557778");
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), pagePropertiesUpdateMap);
    }

    /**
     * Builds the token row status; for example, pageToken 5 with experToken null gives
     * "页面:5,实验:自动".
     */
    private String dispatchToken() {
        return "页面:" + (pageToken == null ? "自动" : pageToken) +
                ",实验:" + (experToken == null ? "自动" : experToken);
    }

    /**
     * Three-state label: a null flag adds a "默认" prefix, and in both branches the enabled or
     * disabled wording is derived from getFastReinforceTimeout() > 0, not from the flag value
     * itself.
     */
    public String reinforceType() {
        if (RangerConfig.fastReinforceEnabled == null) {
            return RangerConfig.getFastReinforceTimeout() > 0 ? "(默认,已启用)" : "(默认,已禁用)";
        } else {
            return RangerConfig.getFastReinforceTimeout() > 0 ? "(已启用)" : "(已禁用)";
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int i, final long l) {
        RangerOptions options = new RangerOptions();
        // Tracking runs before any action, in three bands: positions 0–3, 4–7 (adds bizName and
        // trackGroup test8) and 8 and up (alias plus trackGroup test12). The bucket suffix is i +
        // 100000, so position 5 sends "3442_4411_100005".
        if (i < 4) {
            String pageInfo = "{\"ranger_buckets\":\"3442_4411_" + (i + 100000) + "\",\"apm\":{\"1751#大陆版2018新版FINAL\":\"3442#默认桶\"},\"rangerBucketsAlias\":\"ranger_buckets_alias\"}";
            RangerFacade.trackAll(getActivity(), JSON.parseObject(pageInfo), options);
            UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTControlHitBuilder("RangerConsole", "ControlList").setProperty("pos", "" + i).build());
        } else if (i < 8) {
            String pageInfo = "{\"ranger_buckets\":\"3442_4411_" + (i + 100000) + "\",\"apm\":{\"1751#大陆版2018新版FINAL\":\"3442#默认桶\"},\"bizName\":\"myBizName\",\"trackGroup\":\"test8\"}";
            RangerFacade.trackAll(getActivity(), JSON.parseObject(pageInfo), options);
            UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTControlHitBuilder("RangerConsole", "ControlList").setProperty("pos", "" + i).build());
        } else {
            String pageInfo = "{\"ranger_buckets\":\"3442_4411_" + (i + 100000) + "\",\"apm\":{\"1751#大陆版2018新版FINAL\":\"3442#默认桶\"},\"rangerBucketsAlias\":\"ranger_buckets_alias\",\"trackGroup\":\"test12\"}";
            RangerFacade.trackAll(getActivity(), JSON.parseObject(pageInfo), options);
            UTAnalytics.getInstance().getDefaultTracker().send(new UTHitBuilders.UTControlHitBuilder("RangerConsole", "ControlList").setProperty("pos", "" + i).build());
        }
        switch (i) {
            case 0:
                // Flips the global strict-mode flag and then relabels the row from the new value.
                RangerHolder.strictMode = !RangerHolder.strictMode;
                itemDebugMode.setEnabled(RangerHolder.strictMode);
                adapter.notifyDataSetChanged();
                break;
            case 1: {
                // The pages are expired before tryUpdate is called with the current time, so the
                // update call is made on pages already marked expired.
                com.taobao.ranger3.data.Pages tr = RangerData.GetPages();
                tr.expire();
                tr.tryUpdate(System.currentTimeMillis());
                break;
            }
            case 2:
                OrangePusher.pullOrangeData();
                break;
            case 3:
                RangerData.GetPages().expire();
                RangerLog.infoToast("已设置所有实验过期！");
                break;
            case 4:
                // Mode 2 only cleans legacy directories; any other mode deletes the "pages" file
                // and clears the in-memory pages. Both paths then reset the auto-update setting.
                if (RangerConfig.getMode() == 2) {
                    RangerDirectory.cleanLegacyDirs();
                } else {
                    File fData = RangerDirectory.resolveFile("pages");
                    if (fData.exists()) {
                        fData.delete();
                    }
                    RangerData.GetPages().clear();
                }
                RangerConfig.resetAutoUpdate();
                RangerLog.infoToast("已清除缓存数据！");
                break;
            case 5: {
                // The dialog fields are prefilled with the current tokens so they can be edited
                // rather than retyped.
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.ranger_edit_token_dlg, null);
                final EditText pageTokenInput = (EditText) view1.findViewById(R.id.et_page_token);
                pageTokenInput.setText(TypeUtils.castToString(pageToken));
                final EditText experTokenInput = (EditText) view1.findViewById(R.id.et_exper_token);
                experTokenInput.setText(TypeUtils.castToString(experToken));
                new AlertDialog.Builder(getActivity()).
                        setView(view1).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // On confirm, both fields are parsed to Integer, the row is relabelled,
                        // and the tokens are stored as JSON with keys pageHashCode and expHashCode
                        // in cachedVersion. The "rds" command in case 10 reads and overwrites that
                        // same field.
                        pageToken = TypeUtils.castToInt(TypeUtils.castToString(pageTokenInput.getText()));
                        experToken = TypeUtils.castToInt(TypeUtils.castToString(experTokenInput.getText()));
                        itemIgnoreLimitRule.setStatus(dispatchToken());
                        dialogInterface.dismiss();
                        adapter.notifyDataSetChanged();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pageHashCode", pageToken);
                        jsonObject.put("expHashCode", experToken);
                        RangerConfig.cachedVersion = jsonObject.toJSONString();
                    }
                }).show();
                break;
            }
            case 6:
                // Cycles the mode 0 → 3 → -1 → 0. Mode -1 and any other unlisted value fall to
                // default and return to 0, and mode 2 also returns to 0. rangerVersion() then
                // labels the new mode.
                switch (RangerConfig.getMode()) {
                    case 0:
                        RangerConfig.setMode(3);
                        break;
                    case 2:
                        RangerConfig.setMode(0);
                        break;
                    case 3:
                        RangerConfig.setMode(-1);
                        break;
                    default:
                        RangerConfig.setMode(0);
                        break;

                }
                itemRangerVersion.setStatus(rangerVersion());
                adapter.notifyDataSetChanged();
                break;
            case 7:
                // The label is read back from RangerConfig after the toggle, so it shows the
                // stored value.
                RangerConfig.setAutoUpdateEnabled(! RangerConfig.isAutoUpdateEnabled());
                itemDisableAutoUpdate.setStatus(RangerConfig.isAutoUpdateEnabled() ? "(已启用)" : "(已禁用)");
                adapter.notifyDataSetChanged();
                break;
            case 8:
                // Cycles the flag null → true → false → null, and reinforceType() relabels the row
                // for each state.
                if (RangerConfig.fastReinforceEnabled == null) {
                    RangerConfig.fastReinforceEnabled = true;
                } else if (RangerConfig.fastReinforceEnabled) {
                    RangerConfig.fastReinforceEnabled = false;
                } else {
                    RangerConfig.fastReinforceEnabled = null;
                }
                itemFastReinforce.setStatus(reinforceType());
                adapter.notifyDataSetChanged();
                break;
            case 9:
                InputDialog.createInputDialog(getActivity(), "", new InputDialog.InputCallback() {
                    @Override
                    public void onInput(String s) {
                        // The typed text is passed unchanged as the URL to the config's openUrl
                        // with this fragment's activity.
                        RangerHolder.getConfig().openUrl(getActivity(), s);
                    }
                }).setTitle("输入跳转url").show();
                break;
            case 10: {
                InputDialog.createInputDialog(getActivity(), "", new InputDialog.InputCallback() {
                    @Override
                    public void onInput(String s) {
                        // Input is trimmed first, so "rds " with nothing after it becomes "rds"
                        // and prints the value instead of setting it. "dc", "bt" and "gt" match in
                        // any case, "rds" only in lower case, and unknown commands do nothing.
                        s = s.trim();
                        if ("dc".equalsIgnoreCase(s)) {
                            // Logs the raw pages file; any failure, such as a missing file, is
                            // logged as a stack trace instead of being thrown out of the callback.
                            try {
                                File fData = RangerDirectory.resolveFile("pages");
                                String dataString = IoUtils.readText(fData);
                                RangerLog.error(dataString);
                            } catch (Throwable t) {
                                RangerLog.error(IoUtils.stackTraceOf(t));
                            }
                        } else if ("bt".equalsIgnoreCase(s)) {
                            // Logs each key of the expiry map with its value formatted by
                            // dateFormat as the expiry time.
                            Map<Long, Long> map = RangerData.GetPages()._getExperTrackExpireTime();
                            for (Map.Entry<Long, Long> entry : map.entrySet()) {
                                RangerLog.info(entry.getKey() + "[" + dateFormat.format(entry.getValue()) + "]");
                            }
                        } else if ("gt".equalsIgnoreCase(s)) {
                            long t = com.taobao.ranger3.data.RangerData.GetPages().expireTime;
                            RangerLog.info("[" + dateFormat.format(t) + "]");
                        } else if ("rds".equals(s)) {
                            RangerLog.info("requestDebugString:" + RangerConfig.cachedVersion);
                        } else if (s.startsWith("rds ")) {
                            // Everything after the "rds " prefix, trimmed, replaces cachedVersion;
                            // for example, "rds  abc " stores "abc".
                            RangerConfig.cachedVersion = s.substring(4).trim();
                            RangerLog.info("set requestDebugString:" + RangerConfig.cachedVersion);
                        }
                    }
                }).setTitle("输入命令").show();

                break;
            }
            case 11: {
                // Copies envInfo as it was at construction, so the version, utdid and token values
                // can be older than the current ones.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, envInfo));
                Toast.makeText(getActivity(), "已成功复制到剪贴板", Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Modes 2 and 0 both read as disabled, and mode 3 as enabled. Any other mode shows the default
     * label, and its enabled or disabled wording comes from isFallBackAll().
     */
    private static String rangerVersion() {
        String tag = "";
        switch (RangerConfig.getMode()) {
            case 2:
                tag = "(禁用ranger)";
                break;
            case 0:
                tag = "(禁用Ranger)";
                break;
            case 3:
                tag = "(启用Ranger)";
                break;
            default:
                tag = "(默认，当前为：" + (RangerConfig.isFallBackAll() ? "禁用Ranger)" : "启用Ranger)");
                break;
        }
        return tag;
    }

}
