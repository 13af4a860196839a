/*
 * Holds one PageConfigInfo parsed from the mpm_msg_box_ui config, built lazily the first time the
 * holder class is touched and rebuilt by reset. If reading or parsing the configured value throws,
 * parsePage parses MsgCenterCategoryFragment.DEFAULT_CONFIG instead.
 */
package com.taobao.message.category;

import com.alibaba.fastjson.JSON;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.orange.OrangeConfig;

public class MsgCenterCategoryInit {

    public static PageConfigInfo getPageInfoInstance(){
        return MsgCenterCategoryHolder.pageConfigInfo;
    }

    public static void reset(){
        MsgCenterCategoryHolder.pageConfigInfo = null;
        MsgCenterCategoryHolder.pageConfigInfo = parsePage();
    }

    private static PageConfigInfo parsePage(){
        PageConfigInfo pageConfigInfo = null;
        try {
            pageConfigInfo = JSON.parseObject(OrangeConfig.getInstance().getCustomConfig("mpm_msg_box_ui", MsgCenterCategoryFragment.DEFAULT_CONFIG),PageConfigInfo.class);
        }catch (Exception e){
            pageConfigInfo = JSON.parseObject(MsgCenterCategoryFragment.DEFAULT_CONFIG,PageConfigInfo.class);
        }
        return pageConfigInfo;
    }

    /**内部类实现单例**/
    public static class MsgCenterCategoryHolder{
        /**
         * Runs when the holder class is first used by getPageInfoInstance or reset, so parsing
         * happens on demand under JVM class-initialization locking.
         */
        private static PageConfigInfo pageConfigInfo = parsePage();

        private MsgCenterCategoryHolder() {}
    }
}
