package app.media;

import java.util.Map;

/**
 * Receives zcache statistics as string dimensions and numeric measures, per access and per update.
 */
public interface StatReporter2 {

    /**
     *
     * @param properties 维度信息
     * @param values 指标信息
     */
    void commitStat(Map<String,String> properties, Map<String,Double> values);

    /**
     *
     * @param properties 维度信息
     * @param values 指标信息
     */
    void commitUpdateStat(Map<String,String> properties, Map<String,Double> values);

}
