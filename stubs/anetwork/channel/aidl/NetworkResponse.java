// Stand-in for the network SDK's response object (anetwork.channel.aidl.NetworkResponse): the response (short name h) of a sent request, or one that a caller fills in itself: status code, its description, body, header fields and the request's statistics.
package anetwork.channel.aidl;

import anetwork.channel.h;
import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public class NetworkResponse implements h {
    private int statusCode;
    private byte[] bytedata;
    private Map<String, List<String>> connHeadFields;
    private String desc;
    private StatisticData statisticData;

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() {
        return connHeadFields;
    }

    public void setConnHeadFields(Map<String, List<String>> connHeadFields) {
        this.connHeadFields = connHeadFields;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(StatisticData statisticData) {
        this.statisticData = statisticData;
    }
}
