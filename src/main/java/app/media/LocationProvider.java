/*
 * Returns a location from getLastLocation; BeanLoader.create loads the class @BeanImpl names.
 */
package app.media;

import com.amap.api.location.AMapLocation;
import com.taobao.homeai.beanfactory.anotation.BeanImpl;

@BeanImpl("com.taobao.homeai.beans.impl.LtaoAmapImp")
public interface LocationProvider {

	public interface LocationProviderMarker {
	}

	AMapLocation getLastLocation();
}
