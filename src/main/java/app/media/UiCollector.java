package app.media;

import android.view.View;

import java.util.Map;

/**
 * 界面信息收集器
 */
public interface UiCollector {

    /**
     * 获取MAP格式数据
     *
     * @return MAP对象
     */
    Map<String, Object> collect();

    /**
     * 界面信息析出
     *
     * @param decor 界面信息
     */
    void analyze(View decor);
}
