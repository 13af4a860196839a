/*
 * Answers spm parameter lookups from a fixed table of two keys filled in the constructor;
 * getSpmParam returns the stored value, or null for any other key.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import app.media.ParamProvider;

public class SpmDataSource implements ParamProvider<String> {

    public static transient volatile IpChange $ipChange;
    private Map<String, String> map = new HashMap<>();

    public SpmDataSource() {
        map.put("spm_data_source_spma", "a2141");
        map.put("spm_data_source_spmb", "7631563");
    }

    @Override
    public String getSpmParam(String s) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, s}) : map.get(s);
    }
}
