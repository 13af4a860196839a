// Stand-in for the A/B test service's result (com.taobao.homeai.proxy.abtest.data.ABResult): whether a bucket was hit (code 0 hit, 1 no hit, 2 no device id), the groups hit and their tracking data
package com.taobao.homeai.proxy.abtest.data;

import java.util.ArrayList;
import java.util.List;

public class ABResult {
    public boolean success;
    public int code;
    public String dataTracks;
    public List<ABGroup> groups = new ArrayList<>();
}
