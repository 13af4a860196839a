/*
 * Serializable holder for a list of ExpressResult traces, also marked as an IMTOPDataObject for
 * the mtop SDK. Accessors forward to the $ipChange hook when one is set. Otherwise they read or
 * replace the stored ArrayList, which is shared by reference and stays null until set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.IpChange;
import com.etao.kakalib.express.ExpressResult;

import java.io.Serializable;
import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MailTraceWrapper implements Serializable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    private static final long serialVersionUID = 2618578177710871925L;
    private ArrayList<ExpressResult> traces;

    public ArrayList<ExpressResult> getTraces() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList) ipChange.ipc$dispatch("getTraces.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return traces;
    }

    public void setTraces(ArrayList<ExpressResult> traces) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTraces.(Ljava/util/ArrayList;)V", new Object[]{this, traces});
        } else {
            this.traces = traces;
        }
    }
}
