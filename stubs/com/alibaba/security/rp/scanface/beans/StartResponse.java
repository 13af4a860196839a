// Stand-in for the real-person verification SDK's start answer (com.alibaba.security.rp.scanface.beans.StartResponse): its code, its steps, its extra info and the two settings read from it.
package com.alibaba.security.rp.scanface.beans;

import java.util.List;

public class StartResponse {
    public String retCode;
    public List<StepItem> mStepItems;
    public String extraInfo;
    public boolean localAccelerateOpen;
    public String livenessConfig;
}
