/*
 * Maps two fixed SPM keys to constant values, and returns null for any other key.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车SPM参数
 */
public class SpmParams implements ParamProvider<String> {

    private Map<String, String> params = new HashMap<>();

    public SpmParams() {
        params.put("spm_data_source_spma", "a2141");
        params.put("spm_data_source_spmb", "7631563");
    }

    @Override
    public String getSpmParam(String key) {
        return params.get(key);
    }

}
