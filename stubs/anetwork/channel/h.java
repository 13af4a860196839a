// Stand-in for the network SDK's response under its short name (anetwork.channel.h): status code, its description, body, header fields and the request's statistics.
package anetwork.channel;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public interface h {

    int getStatusCode();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();

    String getDesc();

    StatisticData getStatisticData();
}
