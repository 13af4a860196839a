/*
 * Returns a server time as a long; BeanLoader.create builds the annotated implementation.
 */
package app.media;

import com.taobao.homeai.beanfactory.anotation.BeanImpl;

@BeanImpl("com.taobao.homeai.foundation.servertime.ServerTimeManager")
public interface ServerTimeService {

	long getServerTime();

}
