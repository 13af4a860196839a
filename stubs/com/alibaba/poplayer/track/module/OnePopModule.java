// Stand-in for the pop-up layer library's tracking module (com.alibaba.poplayer.track.module.OnePopModule): one pop-up's track, with the note its crowd pre-check leaves (i), and the reasons a pop-up is lost.
package com.alibaba.poplayer.track.module;

public class OnePopModule {
    /** How the crowd pre-check let the pop-up through ("skip", "commonPass", "failNoStrict"...). */
    public String i;

    public enum OnePopLoseReasonCode {
        OnViewJSClose,
        OnViewErrorClose,
        CrowdPreCheckNoPop,
        CrowdPreCheckFail,
        MtopPreCheckNoPop,
        MtopPreCheckFail
    }
}
