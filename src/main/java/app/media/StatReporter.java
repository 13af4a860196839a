/*
 * Sends one monitoring record made of a module, a monitor point, dimension values and numeric
 * measures.
 */
package app.media;

import java.util.Map;

/**
 * <p>
 * Class: StatReporter
 */

public interface StatReporter {

    void report(String module, String monitorPoint, Map<String, String> dimensionValues, Map<String, Double> measures);

}
