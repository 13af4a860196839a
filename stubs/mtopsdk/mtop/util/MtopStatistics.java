// Stand-in for the mtop SDK's mtopsdk.mtop.util.MtopStatistics: the timing summary of one mtop call (no network here, so only what is set).
package mtopsdk.mtop.util;

public class MtopStatistics {

    private String statSum;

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
