/*
 * Reports each event to the statistics library as a button click, passing the type and extra
 * parameters through.
 */
package app.media;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class TbsClickTracker implements ClickTracker2 {

    @Override
    public void trackEvent(String pageName, String type, String... params) {
        TBS.Adv.ctrlClicked(pageName, CT.Button, type, params);
    }
}
