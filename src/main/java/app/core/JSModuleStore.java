package app.core;

import com.alibaba.android.prefetchx.core.jsmodule.JSModulePojo;

/*
 * 外部存储接口
 */
public interface JSModuleStore {

    /*
     * 根据路径 url 获得文本内容
     */
    public String loadText(String url);

    /*
     * 根据 id 获取 JSModulePojo
     */
    public JSModulePojo loadModule(String id);

    /**
     * Stores the pojo under id so loadModule can return it later.
     */
    public void saveModule(String id, JSModulePojo pojo);

    public void removeModule(String id);
}
