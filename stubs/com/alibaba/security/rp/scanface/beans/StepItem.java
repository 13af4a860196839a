// Stand-in for the real-person verification SDK's step (com.alibaba.security.rp.scanface.beans.StepItem): one step of a verification as the start request lists it: its type (by name, e.g. BIOMETRIC_CHECK) and its extra settings as JSON text.
package com.alibaba.security.rp.scanface.beans;

public class StepItem {
    public StepType stepType;
    public String jsonAssist;

    public static class StepType {
        public String name;
    }
}
