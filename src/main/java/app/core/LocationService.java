/*
 * Declares a location service built by BeanFactory.create that exposes the last known
 * AMapLocation.
 */
package app.core;

import com.amap.api.location.AMapLocation;
import com.taobao.homeai.beanfactory.anotation.BeanImpl;

@BeanImpl("com.taobao.homeai.beans.impl.LtaoAmapImp")
public interface LocationService {


    AMapLocation getLastLocation();


    interface Callback2 {
    }
}
