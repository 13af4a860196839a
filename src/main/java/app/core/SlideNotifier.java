/*
 * Delivers a batch of configuration results to one subscriber on whichever thread runs it. For
 * each result it reports a stat built from the name and version, and in debug mode it logs the
 * full result. It then logs the keys and calls onNotify once with the whole map.
 */
package app.core;

import com.taobao.slide.api.SlideSubscriber;
import com.taobao.slide.model.ResultDO;

import java.util.Map;

/**
 * 将配置结果分发给订阅者，并记录统计与日志。
 */
public class SlideNotifier  implements Runnable{
    private SlideSubscriber subscriber;
    private Map<String, ResultDO> results;

    public SlideNotifier(SlideSubscriber subscriber, Map<String, ResultDO> results) {
        this.subscriber = subscriber;
        this.results = results;
    }
    
    public void run() {
    	try {
    		//stat begin.
    		//consume dispatch data
    		for(Map.Entry<String, ResultDO> entry : results.entrySet()) {
    			com.taobao.slide.stat.StatReporter.report("slide_notify", String.format("%s:%s", 
    					entry.getValue().name, entry.getValue().version));
    			if(com.taobao.slide.api.SlideConfig.debugEnabled) {
                    NSlideLogger.debug("Dispatch", "dispatch ", entry.getValue().toString());
    			}
    		}
            NSlideLogger.info("Dispatch", "onNotify", results.keySet().toString());
            //stat end.
            subscriber.onNotify(results);
        } catch (Throwable t) {
            // Any Throwable, including one from the subscriber, is logged and not rethrown, so
            // nothing escapes run.
            NSlideLogger.errorWithThrowable("Dispatch", "run", t);
        }
    }
}
