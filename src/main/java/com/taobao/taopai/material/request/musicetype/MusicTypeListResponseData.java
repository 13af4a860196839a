/*
 * Holds the list of music categories from a response. Both accessors use the result field directly
 * unless the static $ipChange hook is set, in which case the call goes to its ipc$dispatch with a
 * method signature string and the arguments.
 */
package com.taobao.taopai.material.request.musicetype;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 描述： 音乐分类合集
 */
public class MusicTypeListResponseData implements IMTOPDataObject {
    /**
     * Being static and volatile, one assignment here reroutes the accessors of every instance at
     * once, as seen by all threads.
     */
    public static transient volatile IpChange $ipChange;

    private List<MusicCategoryBean> result;

    public List<MusicCategoryBean> getResult() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? result : (List) ipChange.ipc$dispatch("getResult.()Ljava/util/List;", new Object[]{this});
    }

    public void setResult(List<MusicCategoryBean> result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.result = result;
        } else {
            ipChange.ipc$dispatch("setResult.(Ljava/util/List;)V", new Object[]{this, result});
        }
    }
}
