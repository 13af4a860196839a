// Stand-in for the mini-app kernel's title bar (com.alibaba.ariver.app.api.ui.titlebar.TitleBar): the view it shows.
package com.alibaba.ariver.app.api.ui.titlebar;

import android.view.View;

public interface TitleBar {
    View getContent();
}
