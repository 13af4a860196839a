/*
 * Provides one lazily created facade that hands ProbeMonitor elements to whichever ElementRegistry
 * the ServiceLocator currently supplies.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * ElementRegistryFacade class
 * 探针元素注册表外观
 */
public class ElementRegistryFacade {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;

    /**
     * elementRegistryFacade实例
     */
    private static ElementRegistryFacade instance;

    /**
     * 获取ElementRegistryFacade实例
     * @return 实例
     */
    public static ElementRegistryFacade getInstance(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            return (ElementRegistryFacade)change.ipc$dispatch("a.()Ltb/eug;", new Object[0]);
        }else{
            // The instance is created on the first call and returned for every later call.
            if (instance == null) {
                instance = new ElementRegistryFacade();
            }
            return instance;
        }
    }
    /**
     * 注册探针元素
     * @param element 探针元素
     */
    public void register(ProbeMonitor element){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange){
            change.ipc$dispatch("a.(Ltb/euc;)V", new Object[]{this, element});
        }else{
            // The registry is looked up again on every call rather than cached, so a registry that
            // becomes available later is still used. If there is no registry or the element is
            // null, the element is dropped without error, and ElementRegistry.register then
            // applies its own ID check.
            ElementRegistry registry = ServiceLocator.getInstance().getService(ElementRegistry.class);
            if (registry != null && element != null){
                registry.register(element);
            }
        }
    }
}
