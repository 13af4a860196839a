/*
 * Reads the query part of an Android Uri, or of an Intent's data Uri, into a HashMap. queryKeys
 * scans the encoded query itself to collect decoded parameter names in order of first appearance.
 * parseUri then looks up each name with getQueryParameter, which yields the first value when a
 * name repeats.
 */
package com.taobao.homeai.trade.pay;

import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class UriParamParser {

	public static HashMap<String, String>  parseIntent(Intent intent) {
		Uri uri = intent.getData();
		return uri==null?null:parseUri(uri);
	}

	/**
	 * 把uri里面的query参数装转成map的参数格式
	 * @param uri
	 * @return 如果uri中不含参数则为null
	 */
	public static HashMap<String, String>  parseUri(Uri uri) {
		HashMap<String, String> param = new HashMap<String, String>();

		Set<String> keys = queryKeys(uri);
		// A URI without a query gives null rather than an empty map, and parseIntent also gives
		// null when the Intent has no data.
		if(keys==null||keys.isEmpty()){
			return null;
		}
		for (String key : keys) {
			String vale = uri.getQueryParameter(key);
			if(key!=null&&vale!=null){
				param.put(key, vale);
			}
		}
		return param;
	}

	public static Set<String> queryKeys(Uri uri) {
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }
        else {
	        String query = uri.getEncodedQuery();
	        if (query == null) {
	            return Collections.emptySet();
	        }
	        Set<String> keys=new  LinkedHashSet<String>();
	        int start = 0;
	        do {
	            // Example: for a=1&b&c=3 the segments end at 3, 5 and 9, and the b segment has no
	            // '=' before its end, so its whole text is the key, giving a, b and c.
	            int nextAmpersand = query.indexOf('&', start);
	            int end = nextAmpersand != -1 ? nextAmpersand : query.length();
	
	            int separator = query.indexOf('=', start);
	            if (separator > end || separator == -1) {
	                separator = end;
	            }
	            String key =query.substring(start, separator);
	            keys.add(Uri.decode(key));
	            start = end + 1;
	        } while (start < query.length());
	        return Collections.unmodifiableSet(keys);
        }
	}
}
