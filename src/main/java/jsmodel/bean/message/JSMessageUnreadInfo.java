/*
 * Converts unread state between the service UnReadInfo and this serializable pair of ints, in both
 * directions.
 */
package jsmodel.bean.message;

import com.taobao.message.service.inter.message.model.UnReadInfo;

import java.io.Serializable;

public class JSMessageUnreadInfo implements Serializable {
    public int readStatus;
    public int unReadcount;

    /**
     * A null input yields readStatus 0 and unReadcount 0.
     */
    public static JSMessageUnreadInfo convert(UnReadInfo info){
        JSMessageUnreadInfo jsMessageUnreadInfo = new JSMessageUnreadInfo();
        if (info != null) {
            jsMessageUnreadInfo.readStatus = info.getReadStatus();
            jsMessageUnreadInfo.unReadcount = info.getUnReadCount();
        }
        return jsMessageUnreadInfo;
    }

    /**
     * Always builds a new UnReadInfo; for a null jsInfo this method sets none of its fields.
     */
    public static UnReadInfo restore(JSMessageUnreadInfo jsInfo) {
        UnReadInfo unReadInfo = new UnReadInfo();
        if(jsInfo != null) {
            unReadInfo.setReadStatus(jsInfo.readStatus);
            unReadInfo.setUnReadCount(jsInfo.unReadcount);
        }

        return unReadInfo;
    }
}
