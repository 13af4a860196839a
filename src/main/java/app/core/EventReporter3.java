/*
 * Declares three reporting callbacks: a named numeric value in a category, an event with string
 * properties, and statistics with string properties.
 */
package app.core;

import java.util.HashMap;

public interface EventReporter3 {

    public void logValue(String category, String name, long value);
    public void logEvent(String eventName, HashMap<String, String> properties);

    public void logStatistics(String name, HashMap<String, String> properties);




}
