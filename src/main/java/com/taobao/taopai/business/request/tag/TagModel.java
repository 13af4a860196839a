/*
 * Serializable container for two lists of text entries, anchor texts and anchor tips, where each
 * entry holds a single string.
 */
package com.taobao.taopai.business.request.tag;

import java.io.Serializable;
import java.util.ArrayList;

public class TagModel implements Serializable {
    public ArrayList<AnchorTextDO> anchorTextDOList;
    public ArrayList<AnchorTipDO> anchorTipDOList;

    public static class AnchorTextDO {
        public String text;
    }

    public static class AnchorTipDO {
        public String text;
    }
}
