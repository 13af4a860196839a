/*
 * Controller for the selected-goods list. It adds nothing to BasePublishController except binding
 * its Ui type, SelectedGoodsUi, a DataHandler with no extra methods.
 */
package com.taobao.homeai.topic.ui.selectedgoods;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.liquid.baseui.BasePublishController;
import com.taobao.liquid.baseui.DataHandler;

/**
 * 选品会列表页的Controller
 */

public class SelectedGoodsPresenter extends BasePublishController<SelectedGoodsPresenter.SelectedGoodsUi> {
    public static transient volatile IpChange $ipChange;

    public interface SelectedGoodsUi extends DataHandler {
    }
}
