package app.core;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;

/**
 * Instances come from BeanLoader, which builds the class named in BeanImpl.
 */
@BeanImpl("com.taobao.homeai.foundation.servertime.ServerTimeManager")
public interface ServerTimeService {


    long getServerTime();
}
