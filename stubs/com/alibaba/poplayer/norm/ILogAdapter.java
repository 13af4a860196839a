// Stand-in for the pop-up layer library's log adapter (com.alibaba.poplayer.norm.ILogAdapter): the app's sink for the layer's info and error lines.
package com.alibaba.poplayer.norm;

public interface ILogAdapter {
    void Logi(String msg);

    void Loge(String msg);
}
