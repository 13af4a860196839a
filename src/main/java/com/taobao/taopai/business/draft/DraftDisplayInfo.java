/*
 * A serializable summary of one draft for list display: its key and cover image path.
 */
package com.taobao.taopai.business.draft;

import java.io.Serializable;

public class DraftDisplayInfo implements Serializable {
    public String draftKey;
    public String coverPath;

    /**
     * The numeric form of draftKey, or -1 when it is not set. Because the field is transient it is
     * not serialized and reads back as 0.
     */
    public transient long ikey = -1;
}
