/*
 * Command-line tool run through main that reads four JSON array files by relative name,
 * re-serializes each into a file named <name>_format, and then combines treeConfig and strategy
 * into one object written to orange_config. convert and merge both read through
 * FileUtil.readTextFile and both write through print.
 */
package com.taobao.message.tree;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.FileUtil;

import java.io.FileWriter;
import java.io.IOException;

public class ConfigFormat {
    public static transient volatile IpChange $ipChange;

    /**
     * merge reads the original treeConfig and strategy files, not the _format outputs; the two
     * demote files are formatted but never merged. An exception from any step stops the steps
     * after it.
     */
    public static void main(String[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("main.([Ljava/lang/String;)V", new Object[]{args});
            return;
        }
        convert("treeConfig");
        convert("strategy");
        convert("demoteTreeConfig");
        convert("demoteStrategy");
        merge("treeConfig", "strategy");
    }

    /**
     * Keys of the merged object are the input file names themselves, so the output looks like
     * {"treeConfig":[...],"strategy":[...]}; each text must parse as a JSON array.
     */
    private static void merge(String configFile, String strategyFile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("merge.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{configFile, strategyFile});
            return;
        }
        String configText = FileUtil.readTextFile(configFile);
        String strategyText = FileUtil.readTextFile(strategyFile);

        JSONObject mergeObj = new JSONObject();
        mergeObj.put(configFile, JSON.parseArray(configText));
        mergeObj.put(strategyFile, JSON.parseArray(strategyText));

        print("orange_config", mergeObj.toJSONString());
    }

    public static void convert(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("convert.(Ljava/lang/String;)V", new Object[]{fileName});
            return;
        }
        String text = FileUtil.readTextFile(fileName);
        // Nothing here catches a parse failure, so input that is not a JSON array stops main
        // before later files are written.
        JSONArray array = JSON.parseArray(text);
        String formatText = array.toJSONString();

        print(fileName + "_format", formatText);
    }

    /**
     * Overwrites fileName with text. An IOException is only printed, so a failed write does not
     * stop the remaining conversions. The writer is closed in finally whether or not write
     * succeeded.
     */
    private static void print(String fileName, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("print.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{fileName, text});
            return;
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(fileName);
            fw.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
