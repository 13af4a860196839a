/*
 * Holds the parameters of one request for a short URL: a target page address, a caller-kind flag,
 * a title, a picture URL and a price, plus the API name, version and two boolean flags that
 * describe the call. Every getter and setter first checks the shared static $ipChange hook. When
 * the hook is set, the call goes to its ipc$dispatch with a JVM-style method descriptor and the
 * arguments, and the field is neither read nor written. The matching response type carries the
 * result back as a single shortUrl string.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 生成淘口令短链API
 */
public class MtopTaobaoAmpImGroupGenTaoPasswordShortUrlRequest implements IMTOPDataObject{
    /**
     * Static and volatile, so one assignment is seen by every instance and thread at once; while
     * it stays null, each accessor falls through to plain field access.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The API name and version are per-instance and mutable, so a setter on one request changes
     * only that request; they start as the strings shown here.
     */
    private String API_NAME = "mtop.taobao.sharepassword.genTaoPasswordShortUrl";
    private String VERSION = "1.0";
    /**
     * Both flags start true and are exposed only through the is... getters; nothing in this class
     * reads them.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    
	private String targetUrl=null;	//目标页面地址
	/**
	 * Boxed Integer, so an unset value stays null rather than reading as 0; callers that unbox it
	 * must check for null first.
	 */
	private Integer isCallClient=null;	//1：客户端调用 0：后端调用
	private String title=null;
	private String picUrl=null;
	/**
	 * Price is kept as text, with no parsing or format check here, so whatever string is set is
	 * returned unchanged.
	 */
	private String price=null;
    
	public String getAPI_NAME() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",new Object[]{this});
        }
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",new Object[]{this,aPI_NAME});
            return;
        }
	    API_NAME = aPI_NAME;
	}
	public String getVERSION() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",new Object[]{this});
        }
		return VERSION;
	}

	public void setVERSION(String vERSION) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",new Object[]{this,vERSION});
            return;
        }
	    VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
	    if ($ipChange != null) {
            // Casting the dispatch result to boolean unboxes it, so a null return from the hook
            // throws NullPointerException instead of yielding false.
            return (boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z",new Object[]{this});
        }
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
	    if ($ipChange != null) {
            // The boolean argument is autoboxed to Boolean to fit the Object array; the descriptor
            // suffix (Z)V records one boolean parameter and a void return.
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V",new Object[]{this,nEED_ECODE});
            return;
        }
	    NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
	    if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z",new Object[]{this});
        }
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V",new Object[]{this,nEED_SESSION});
            return;
        }
	    NEED_SESSION = nEED_SESSION;
	}
	public String getTargetUrl() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getTargetUrl.()Ljava/lang/String;",new Object[]{this});
        }
		return targetUrl;
	}
	public void setTargetUrl(String targetUrl) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTargetUrl.(Ljava/lang/String;)V",new Object[]{this,targetUrl});
            return;
        }
	    this.targetUrl = targetUrl;
	}
	public Integer getIsCallClient() {
	    if ($ipChange != null) {
            return (Integer) $ipChange.ipc$dispatch("getIsCallClient.()Ljava/lang/Integer;",new Object[]{this});
        }
		return isCallClient;
	}
	public void setIsCallClient(Integer isCallClient) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setIsCallClient.(Ljava/lang/Integer;)V",new Object[]{this,isCallClient});
            return;
        }
	    this.isCallClient = isCallClient;
	}
	public String getTitle() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;",new Object[]{this});
        }
		return title;
	}
	public void setTitle(String title) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
            return;
        }
	    this.title = title;
	}
	/**
	 * 图片地址
	 * @return
	 */
	public String getPicUrl() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getPicUrl.()Ljava/lang/String;",new Object[]{this});
        }
		return picUrl;
	}
	/**
	 * 图片地址
	 * @param picUrl
	 */
	public void setPicUrl(String picUrl) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V",new Object[]{this,picUrl});
            return;
        }
	    this.picUrl = picUrl;
	}
	/**
	 * 商品价格
	 * @return
	 */
	public String getPrice() {
	    if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getPrice.()Ljava/lang/String;",new Object[]{this});
        }
		return price;
	}
	/**
	 * 商品价格
	 * @param price
	 */
	public void setPrice(String price) {
	    if ($ipChange != null) {
            $ipChange.ipc$dispatch("setPrice.(Ljava/lang/String;)V",new Object[]{this,price});
            return;
        }
	    this.price = price;
	}
}
