package tb;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

/**
 * Presenter of the designer works page. The page's feeds load through their own liquid fragments,
 * so it only holds the page's view while the fragment's view lives.
 */
public class DesignerWorksPresenter extends BasePresenter2<DesignerWorksPresenter.DesignerWorksView> {
    public static volatile transient IpChange $ipChange;

    /**
     * The view the designer works page presents through.
     */
    public interface DesignerWorksView extends BaseView2 {
    }
}
