/*
 * Collects named network request statistics and yields a scene report on demand.
 */
package app.core;

import anet.channel.statist.RequestStatistic;

public interface NetworkStatisticsListener {
    String getName();
    void recordStatistic(String name, RequestStatistic statistic);

    SceneInfo getReport();

}
