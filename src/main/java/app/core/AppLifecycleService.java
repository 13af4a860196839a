/*
 * Names, via BeanImpl, the implementation class that BeanFactory.create loads for this service.
 */
package app.core;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;

@BeanImpl("com.taobao.homeai.beans.impl.LtAppLifecycleImp")
public interface AppLifecycleService {

    public interface Listener {
    }
}
