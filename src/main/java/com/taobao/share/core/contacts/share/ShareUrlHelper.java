/*
 * Builds and decorates share links. It can shorten a URL, wrap a long link and share id as query
 * parameters of a transit-SMS page, append fixed spm and sourceType parameters, and add a ut_sk
 * tracking parameter placed before any fragment. All methods are static and hold no state;
 * buildContactsShareUrl goes through appendUtSkParam, which relies on buildUtSkValue. Each method
 * first defers to $ipChange.ipc$dispatch when that field is set.
 */
package com.taobao.share.core.contacts.share;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.ut.mini.internal.f;

import java.net.URLEncoder;

import app.media.UrlShortener;

public class ShareUrlHelper {
    public static transient volatile IpChange $ipChange;
    public static final String SHARE_CALLBACK_URL_KEY = "url";
    public static final String SHARE_CALLBAKC_SHAREID_KEY = "shareid";

    public static String shortenUrl(String originURL) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"a.(Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { originURL });

		}

        // Any exception from the shortener is swallowed and null is returned, so callers must
        // handle a missing short URL.
        String result = null;
        try {
            UrlShortener urlShortener = new UrlShortener();
            result = urlShortener.shortenURL(originURL);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getTransitSmsUrl() {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"a.()Ljava/lang/String;",
					new Object[] {});

		}
        // A fixed base page that buildTransitSmsUrl extends with query parameters.
        return "http://h5.m.mall.example/scan/transit-sms.html";
    }
    
    /**
     * 构建跳转需要的url
     * @param appendShareId true 追加shareid参数，false 不追加shareid参数
     */
    public static String buildTransitSmsUrl(String longUrl, String shareId, boolean appendShareId) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange
					.ipc$dispatch(
							"a.(Ljava/lang/String;Ljava/lang/String;Z)Ljava/lang/String;",
							new Object[] { longUrl, shareId, appendShareId });

		}
        String resultUrl = null;
        try {
            // Uri.Builder encodes the long URL as the url query value. shareid is added only when
            // requested and non-empty, and any exception is logged and yields null.
            Uri.Builder builder = Uri.parse(getTransitSmsUrl()).buildUpon();
            builder.appendQueryParameter(SHARE_CALLBACK_URL_KEY, longUrl);
            if (appendShareId && !TextUtils.isEmpty(shareId)) {
                builder.appendQueryParameter(SHARE_CALLBAKC_SHAREID_KEY, shareId);
            }
            resultUrl = builder.toString();
        } catch (Exception e) {
            com.taobao.tao.log.TLog.loge("ContactsPublicMethod", "assemble longUrl shareId error");
        }

        return resultUrl;
    }

    /**
     * 添加spm参数，以及sourceType参数
     */
    public static String appendSpmAndSourceType(String baseUrl, String type) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { baseUrl, type });

		}
        // A null or empty baseUrl gives an empty string. Otherwise the fixed spm parameter is
        // appended with '&', followed by sourceType only when type is non-empty.
        String resultUrl = "";
        if (!TextUtils.isEmpty(baseUrl)) {
            resultUrl = baseUrl + "&spm=a2141.7626221.1998314173.d4920064";
            if (!TextUtils.isEmpty(type)) {
                resultUrl = resultUrl + "&sourceType=" + type;
            }
        }
        return resultUrl;
    }
    
    /**
     * 构建通讯录分享需要的URL链接
     */
    public static String buildContactsShareUrl(String type,String longUrl) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { type,longUrl });

		}
		// An empty or null link returns an empty string. Otherwise the page name passed on is
		// always Contacts.
		if (TextUtils.isEmpty(longUrl)) {
			return "";
		}
	    return appendUtSkParam(type,"Contacts",longUrl);
    }
    
    /**
     * 添加ut_sk参数，插入在#之前
     */
	public static String appendUtSkParam(String type,String pageName,String baseUrl){

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange
					.ipc$dispatch(
							"a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
							new Object[] { type, pageName, baseUrl });

		}
		try {
			String utsid = f.getInstance().getUtsid();
			StringBuilder sb = new StringBuilder(baseUrl);
			int indexOfSharp = baseUrl.indexOf('#');
			// Only the part before the first '#' is searched for '?', so a '?' inside the fragment
			// does not count as a query. Example: a?x=1#top becomes a?x=1&ut_sk=...#top, and a#top
			// becomes a?ut_sk=...#top.
			int indexQuestionMark = (indexOfSharp >= 0 ? baseUrl.substring(0, indexOfSharp) : baseUrl).indexOf('?');
			// With no '?' before any '#' the prefix is '?'. A URL already ending in '?' gets no prefix, so "?&"
			// never appears.
			String etParam = indexQuestionMark < 0 ?  "?" : (baseUrl.endsWith("?") ? "" : "&");
			String etValue =
			        buildUtSkValue(etParam,type,pageName,utsid);
			if (indexOfSharp >= 0){
				sb.insert(indexOfSharp, etValue);
			} else {
				sb.append(etValue);
			}
			return sb.toString();

		} catch (Throwable t){
			// Any throwable, including one from a null baseUrl, returns baseUrl unchanged.
			return baseUrl;
		}
	}

	/**
	 * Produces the prefix, then ut_sk=, then the URL-encoded value 1.<utsid>.<pageName>.<type>.
	 * The UTF-8 URLEncoder leaves letters, digits and dots as they are, so page Contacts with type
	 * sms reads 1.<utsid>.Contacts.sms, with only other characters escaped.
	 */
	private static String buildUtSkValue(String prefix,String type,String pageName,String utsid)throws Exception{

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
					new Object[] { prefix, type, pageName, utsid });

		}
		StringBuilder sb = new StringBuilder(prefix);
		StringBuilder ElongTaoParamSb = new StringBuilder();
		ElongTaoParamSb.append(1).append('.');
		ElongTaoParamSb.append(utsid).append('.');
		ElongTaoParamSb.append(pageName).append('.');
		ElongTaoParamSb.append(type);
		sb.append("ut_sk").append('=').
		        append(URLEncoder.encode(ElongTaoParamSb.toString(), "UTF-8"));

		return sb.toString();
	}
}
