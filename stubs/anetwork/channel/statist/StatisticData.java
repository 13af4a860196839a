// Stand-in for the network SDK's statistics of a request (anetwork.channel.statist.StatisticData): its result code, host, connection and sizes and times.
package anetwork.channel.statist;

public class StatisticData {
    public int resultCode;
    public String host;
    public String ip_port;
    public String connectionType;
    public boolean isSSL;
    public long cacheTime;
    public long dataSpeed;
    public long rtt;
    public long sendSize;
    public long totalSize;
}
