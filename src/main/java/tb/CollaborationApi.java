package tb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.collaboration.data.repo.collaboration.CollaborationOutDo;
import com.taobao.homeai.collaboration.data.repo.rtc.RtcRequestParams;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;

/**
 * The collaboration room's server calls (written from CollaborationService's calls): join a room
 * (or create it), look a room up, update it, and bind a voice channel to it; each an mtop
 * request with the caller's parameters as its data, answered to the caller's listener. No file
 * names the API names: those below are invented (README).
 */
public class CollaborationApi {
    static final String API_JOIN = "mtop.ihome.collaboration.room.join";
    static final String API_QUERY = "mtop.ihome.collaboration.room.query";
    static final String API_UPDATE = "mtop.ihome.collaboration.room.update";
    static final String API_BIND_RTC = "mtop.ihome.collaboration.rtc.bind";
    private static final String VERSION = "1.0";
    private static final CollaborationApi INSTANCE = new CollaborationApi();

    public static CollaborationApi getInstance() {
        return INSTANCE;
    }

    public void join(JSONObject data, IRemoteBaseListener listener) {
        request(API_JOIN, JSON.toJSONString(data), CollaborationOutDo.class, listener);
    }

    public void query(JSONObject data, IRemoteBaseListener listener) {
        request(API_QUERY, JSON.toJSONString(data), CollaborationOutDo.class, listener);
    }

    public void update(JSONObject data, IRemoteBaseListener listener) {
        request(API_UPDATE, JSON.toJSONString(data), BaseOutDo.class, listener);
    }

    public void bindRtc(RtcRequestParams params, IRemoteBaseListener listener) {
        request(API_BIND_RTC, JSON.toJSONString(params), BaseOutDo.class, listener);
    }

    private void request(String api, String data, Class<?> outputClass, IRemoteBaseListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(VERSION);
        request.setNeedEcode(true);
        request.setNeedSession(true);
        request.setData(data);
        RemoteBusiness.build(request).registeListener(listener).startRequest(outputClass);
    }
}
