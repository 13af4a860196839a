/*
 * Empty interface; its @BeanImpl names the class BeanLoader.create loads.
 */
package app.media;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;

@BeanImpl("com.taobao.homeai.beans.impl.LtAppLifecycleImp")
public interface AppLifecycle {

	public interface AppLifecycleMarker {
	}
}
