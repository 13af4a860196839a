// Stand-in for the share SDK's native share panel (com.taobao.tao.sharepanel.normal.NativeSharePanel): the panel UI is not rebuilt.
package com.taobao.tao.sharepanel.normal;

import app.media.ISharePanel;
import app.media.ISharePanelView;

public class NativeSharePanel implements ISharePanel, ISharePanelView {
}
