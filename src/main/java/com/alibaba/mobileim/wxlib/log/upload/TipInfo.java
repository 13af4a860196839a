/*
 * A serializable pair of title and detail text for a tip.
 */
package com.alibaba.mobileim.wxlib.log.upload;

import java.io.Serializable;

public class TipInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String infoTitle;
    public String infoDetail;

}
