/*
 * Tracks clicks on the video import-cut page, named Page_VideoImportCut with its own spm value, by
 * reusing PageTracker3's control-click path. trackFrameSwitch turns a frame option into a
 * Frameswitch property on a "sizevideo" click. trackSureClick sends a plain "VideoImportCut_Sure"
 * click.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.HashMap;

public class VideoImportCutTracker extends PageTracker3
{
    public static transient volatile IpChange $ipChange;
    public static final String VIDEO_IMPORT_CUT_SPM_CNT = "a211fk.12544048";
    /**
     * Shared instance. The constructor passes the same literal as VIDEO_IMPORT_CUT_SPM_CNT.
     */
    public static final VideoImportCutTracker TRACKER = new VideoImportCutTracker();

    public VideoImportCutTracker()
    {
        super("Page_VideoImportCut", "a211fk.12544048");
    }

    public void trackFrameSwitch(TaopaiParams taopaiparams, int i)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;I)V", new Object[] {
                    this, taopaiparams, Integer.valueOf(i)
            });
        else
        {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            // 8 gives "3", 4 gives "0", 2 gives "2" and 1 gives "1". Any other i leaves the map
            // empty, and the click is still sent, just without Frameswitch.
            switch(i)
            {
                default:
                    break;

                case 8:
                    hashmap.put("Frameswitch", "3");
                    break;

                case 4:
                    hashmap.put("Frameswitch", "0");
                    break;

                case 2:
                    hashmap.put("Frameswitch", "2");
                    break;

                case 1:
                    hashmap.put("Frameswitch", "1");
                    break;
            }
            trackControlClickWithProperties("sizevideo", taopaiparams, hashmap);
        }
    }

    public void trackSureClick(TaopaiParams taopaiparams)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[] {
                this, taopaiparams
            });
        } else
        {
            trackControlClick("VideoImportCut_Sure", taopaiparams);
        }
    }
}
