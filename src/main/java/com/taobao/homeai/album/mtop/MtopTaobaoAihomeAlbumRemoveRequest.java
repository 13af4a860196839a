/*
 * Describes the remote call that removes an album: the API name and version, two request flags,
 * and the album id and extra text to send. The fields are private, so outside code reaches them
 * only through these accessors, and a caller sets albumId and, if needed, extra first. Each
 * accessor first checks the shared static $ipChange hook. When the hook is set, the accessor
 * forwards the call with a method signature string and does not touch the fields.
 */
package com.taobao.homeai.album.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

public class MtopTaobaoAihomeAlbumRemoveRequest extends BaseMtopRequest{
    /**
     * Shared by all instances. While it is null, each accessor runs its own body; once it is set,
     * each call goes to its ipc$dispatch with this object as the first argument.
     */
    public static transient volatile IpChange $ipChange;

	/**
	 * Defaults for the call. NEED_ECODE is true here, unlike the scan report request, and setters
	 * may change any of these per instance.
	 */
	private String API_NAME = "mtop.taobao.aihome.album.remove";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;


	/**
	 * Stays null until setExtra is called, so getExtra returns null rather than an empty string.
	 */
	private String extra =null;

	/**
	 * getAlbumId returns 0 until setAlbumId is called.
	 */
	private long albumId =0;

	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
		}
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
			return;
		}
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
		}
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
			return;
		}
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// The primitive is boxed because the dispatch takes an Object array; the matching
			// getter unboxes the Boolean it gets back.
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
			return;
		}
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
			return;
		}
		this.NEED_SESSION = NEED_SESSION;
	}

	
	public String getExtra() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("getExtra.()Ljava/lang/String;", new Object[]{this});
		}
		return this.extra;
	}

	public void setExtra(String extra) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setExtra.(Ljava/lang/String;)V", new Object[]{this, extra});
			return;
		}
		this.extra = extra;
	}
	
	public long getAlbumId() {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			// Casting to Number rather than Long accepts any numeric box from the hook, and
			// longValue converts it; for example an Integer 7 becomes 7L.
			return ((Number) ipChange.ipc$dispatch("getAlbumId.()J", new Object[]{this})).longValue();
		}
		return this.albumId;
	}

	public void setAlbumId(long albumId) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAlbumId.(J)V", new Object[]{this, new Long(albumId)});
			return;
		}
		this.albumId = albumId;
	}

	/**
	 * Hashes s first, so a null name throws NullPointerException. Otherwise it always throws
	 * InstantReloadException naming the string, its hash and this class, and it never returns a
	 * value.
	 */
	public static Object ipc$super(MtopTaobaoAihomeAlbumRemoveRequest request, String s, Object... os)
			throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
				Integer.valueOf(s.hashCode()), "com/taobao/homeai/album/mtop/MtopTaobaoAihomeAlbumRemoveRequest"));
	}

}
