/*
 * Adapts an upload callback: it parses the server's JSON reply into a MessageItem and passes the
 * result to the wrapped IWxCallback. onSuccess checks securityCode first. It then reads the data
 * object with getSingleChattingMessage when biztype equals WX_S and with getMulitChattingMessage
 * otherwise. onError turns 403 into 206 with a localized filter message, and onProgress forwards
 * progress unchanged. Whenever $ipChange is non-null, every method hands its arguments to it and
 * skips its own body.
 */
package com.alibaba.mobileim.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.HttpUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * 远程支持json格式上传回调类
 *
 */
public class JsonChunkUploadCallback implements IWxCallback {
    public  static transient volatile IpChange $ipChange;
    private static final String TAG = "JsonChunkUploadCallback";
    private IWxCallback callback;
    private String fileHash;
    
    public void setFileHash(String fileHash){
    	if($ipChange != null){
    		$ipChange.ipc$dispatch("setFileHash.(Ljava/lang/String;)V", new Object[]{this,fileHash});
    	}else{
    		this.fileHash = fileHash;
    	}
    }
    
    public JsonChunkUploadCallback(IWxCallback callback) {
        this.callback = callback;
    }
    public static final String WX_M = "WX_M";
    public static final String WX_S = "WX_S";
    
    @Override
    public void onSuccess(final Object... args) {
    	if($ipChange != null){
    		$ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this,args});
    	}else{
    		if (args != null && args.length > 0) {
                // The cast sits outside the try, so a non-String first argument throws
                // ClassCastException to the caller instead of becoming error 255.
                String result = (String) args[0];
                WxLog.d(TAG, result);
                try {
                	JSONObject jo = JSON.parseObject(result);
                	//判断服务端审核状态
                	if (jo.containsKey("securityCode") && jo.getIntValue("securityCode") != 0){
                		String errorInfo = SysUtil.getApplication().getString(R.string.wxsdk_filter_message);
                		if (jo.containsKey("securityTips"))
                			errorInfo = jo.getString("securityTips");
                		if (callback != null) {
                			WxLog.d(TAG, errorInfo);
                			//errorCode = 206 消息被敏感词过滤.
                    		callback.onError(206, errorInfo);
                    		return;
                    	}
                	}
                	MessageItem item = null;
                	String biztype = jo.getString("biztype");
                	// Only the exact value "WX_S" selects the single-chat layout; any other
                	// biztype, including a missing one, is parsed as multi-chat.
                	if(WX_S.equals(biztype)){
                		item = getSingleChattingMessage(jo.getJSONObject("data"));
                	}else{
                		item = getMulitChattingMessage(jo.getJSONObject("data"));
                	}
                	// Both parsers return null after swallowing their own exception, and in that
                	// case the wrapped callback receives neither success nor error.
                	if(item != null){
                		callback.onSuccess(item);
                	}
                } catch (Exception e) {
                	WxLog.e(TAG, e.getMessage(), e);
                	if (callback != null) {
            			callback.onError(255, e.getMessage());
            			return;
            		}
                }
            }else{
            	// A null or empty args array is reported as code 0.
            	callback.onError(0, "Failed with null result");
            }
    	}
    }
    
    /**
     * Builds an item whose content is the checked url and whose preview is the checked thumbnail;
     * type only decides whether a failed thumbnail read is logged (type 1).
     */
    private MessageItem getSingleChattingMessage(JSONObject jData){
    	MessageItem item = null;
    	if($ipChange != null){
    		item = (MessageItem)$ipChange.ipc$dispatch("getSingleChattingMessage.(Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/mobileim/message/model/MessageItem;", new Object[]{this,jData});
    	}else{
    		try {
    			int type = jData.getIntValue("type");
    			String url = HttpUtil.checkHttpUrl(jData.getString("url"));
    			
    			String thumb = "";
    			try {
    				thumb = jData.getString("thumbnail");
    			}catch (Exception e) {
    				if(type == 1){
    					WxLog.w(TAG, "getSingleChattingMessage", e);
    				}
				}
    			String previewUrl = HttpUtil.checkHttpUrl(thumb);
    			item = new MessageItem();
    			item.setContent(url);
    			item.setPreviewUrl(previewUrl);
    		} catch (Exception e) {
    			WxLog.e(TAG, e.getMessage(), e);
    		}
    	}
    	return item;
    }
    
    /**
     * Copies the transfer host, port and session into a new item; filename is cut at its last dot
     * to form the file hash, e.g. "ab12.jpg" gives "ab12", "a.b.png" gives "a.b", and a name
     * without a dot is kept whole.
     */
    private MessageItem getMulitChattingMessage(JSONObject jo){
    	MessageItem item = null;
    	if($ipChange != null){
    		item = (MessageItem)$ipChange.ipc$dispatch("getMulitChattingMessage.(Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/mobileim/message/model/MessageItem;", new Object[]{this,jo});
    	}else{
    		try {
				String ftsip = jo.getString("ftsip");
				int ftsport = jo.getIntValue("ftsport");
				String ssession = jo.getString("ssession");
				item =  new MessageItem(); 
				item.setFtsip(ftsip); 
				item.setFtsport(ftsport); 
				item.setSsession(ssession);
				if (jo.containsKey("filename")){
					String fileHash = jo.getString("filename");
					int extindex = fileHash.lastIndexOf(".");
					if (extindex != -1){
						fileHash = fileHash.substring(0, extindex);	
					}
					item.setFileHash(fileHash);	
				}
				if (jo.containsKey("filesize")){
					int filesize = jo.getIntValue("filesize");
					item.setFileSize(filesize);	
				}
    		} catch (Exception e) {
    			WxLog.e(TAG, e.getMessage(), e);
    		}
    	}
    	return item;
    }

    @Override
    public void onError(final int code, final String info) {
    	if($ipChange != null){
    		$ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this,new Integer(code),info});
    	}else{
    		int fincode = code;
    		String errorInfo = info;
    		// 403 reaches the wrapped callback as 206 with the filter message, the same code
    		// onSuccess uses for a security rejection; all other codes pass through unchanged.
    		if (code == 403) {
        		errorInfo = SysUtil.getApplication().getString(R.string.wxsdk_filter_message);
        		fincode = 206;
        		WxLog.d(TAG, errorInfo);
        	}
    		callback.onError(fincode, errorInfo);
    	}
    }

    @Override
    public void onProgress(final int progress) {
    	if($ipChange != null){
    		$ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this,new Integer(progress)});
    	}else{
    		callback.onProgress(progress);
    	}
    }
}
