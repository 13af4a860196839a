// Stand-in for the mtop SDK's mtopsdk.mtop.util.MtopStatistics: the timing summary of one mtop call (no network here, so only what is set).
package mtopsdk.mtop.util;

public class MtopStatistics {

    private String statSum;
    private String networkStats;

    /** The network layer's stats of the call; none here, as no call reaches a network. */
    public String getNetworkStats() {
        return networkStats;
    }

    public String getStatSum() {
        return statSum;
    }

    public void setStatSum(String statSum) {
        this.statSum = statSum;
    }

    @Override
    public String toString() {
        return "MtopStatistics[" + statSum + "]";
    }
}
