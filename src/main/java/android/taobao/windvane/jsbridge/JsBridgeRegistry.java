/*
 * Keeps process-wide static lists of interceptors, preprocessors and i objects; the add methods
 * append, and the getters return the same list objects, so callers see later additions and can
 * change the lists directly.
 */
package android.taobao.windvane.jsbridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JsBridge工具注册
 */
public class JsBridgeRegistry {
	
	/**
	 * Copy-on-write lists let a loop read a fixed snapshot while another thread adds, and add
	 * keeps duplicates.
	 */
	private static List<JsInterceptor> interceptors = new CopyOnWriteArrayList<JsInterceptor>();
	private static List<JsPreprocessor> preprocessors = new CopyOnWriteArrayList<JsPreprocessor>();
	private static List<i> checkers = new CopyOnWriteArrayList<i>();
	
	public static List<JsPreprocessor> getPreprocessors(){
		return preprocessors;
	}
	
	public static List<JsInterceptor> getInterceptors(){
		return interceptors;
	}
	
	public static void addInterceptor(JsInterceptor i){
		interceptors.add(i);
	}
	
	public static void addChecker(i checker){
		checkers.add(checker);
	}

	public static List<i> getCheckers(){
		return checkers;
	}

}
