/*
 * Requests festival data for a version through RemoteBusiness with the login UI turned off.
 */
package app.core;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.festival.business.data.FestivalRequest;
import com.taobao.android.festival.business.data.FestivalResponse;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class FestivalFetcher {
    public static FestivalResponse fetchFestival(Context context, String version){
        FestivalRequest request = new FestivalRequest();
        request.version = version;
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.setBizId(51);
        remoteBusiness.showLoginUI(false);
        MtopResponse mtopResponse = remoteBusiness.syncRequest();
        // A null response or a failed API result gives null. Otherwise the raw response bytes are
        // parsed as JSON into a FestivalResponse.
        if (mtopResponse != null && mtopResponse.isApiSuccess()) {
            byte[] result = mtopResponse.getBytedata();
            FestivalResponse festivalResponse = JSONObject.parseObject(result, FestivalResponse.class);
            return festivalResponse;
        }
        return null;
    }
}
