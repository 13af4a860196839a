package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.analysis.stat.SingleFlowStatistic;

/**
 * Commits the network analysis's traffic records to the app monitor.
 */
public class StatisticManager2 {
    private static final StatisticManager2 INSTANCE = new StatisticManager2();

    public static StatisticManager2 getInstance() {
        return INSTANCE;
    }

    public void commitStat(SingleFlowStatistic statistic) {
        if (statistic == null) {
            return;
        }
        AppMonitor.Stat.commit(SingleFlowStatistic.MODULE, SingleFlowStatistic.MONITOR_POINT,
                statistic.getDimensions(), statistic.getMeasures());
    }
}
