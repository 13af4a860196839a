/*
 * Wraps a request Uri and caches two page lookups against RangerData: by authority and path as a
 * prefix, and by their joined string as an exact key. A miss is cached as EMPTY_PAGE and returned
 * as null. It also carries a set of keys that is built on the first addKey call, or else set or
 * shared from another PageRequest.
 */
package com.taobao.ranger3.util;

import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.RangerData;

import java.util.HashSet;

/**
 * 携带中间状态的工具,这里的中间状态包括请求uri和对应的key.
 */
public class PageRequest {
	public static transient volatile IpChange $ipChange;
	private final Uri uri;
	/**
	 * Stays null until setKeys, copyKeysFrom or the first addKey call.
	 */
	private HashSet<String> keys;
	private Page pageByPrefix;
	private Page pageByPath;
	// marks a lookup that found nothing, so it is not repeated
	private static final Page EMPTY_PAGE = new Page();

	public PageRequest(Uri uri) {
		this.uri = uri;
		this.keys = null;
	}

	public Uri getUri() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Uri) change.ipc$dispatch("a.()Landroid/net/Uri;", new Object[]{this});
		}
		return uri;
	}

	public Page getPageByPrefix2() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Page) change.ipc$dispatch("b.()Lcom/taobao/ranger3/data/Page;", new Object[]{this});
		}
		if (pageByPrefix == null) {
			pageByPrefix = RangerData.getInstance().getPageByPrefix(uri.getAuthority(), uri.getPath());
			if (pageByPrefix == null) {
				pageByPrefix = EMPTY_PAGE;
			}
		}
		// The sentinel keeps a miss from being looked up again, while callers still see null.
		return pageByPrefix == EMPTY_PAGE ? null : pageByPrefix;
	}

	public Page getPage2() {
		IpChange change = $ipChange;
		if (change != null) {
			return (Page) change.ipc$dispatch("c.()Lcom/taobao/ranger3/data/Page;", new Object[]{this});
		}
		if (pageByPath == null) {
			pageByPath = RangerData.getInstance().getPage(uri.getAuthority() + uri.getPath());
			if (pageByPath == null) {
				pageByPath = EMPTY_PAGE;
			}
		}
		return pageByPath == EMPTY_PAGE ? null : pageByPath;
	}

	public void setKeys(HashSet<String> keys) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Ljava/util/HashSet;)V", new Object[]{this, keys});
			return;
		}
		this.keys = keys;
	}

	public boolean addKey(String key) {
		IpChange change = $ipChange;
		if (change != null) {
			return (Boolean) change.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, key});
		}
		if (keys == null) {
			keys = new HashSet<>();
		}
		// Returns false when the key is already present.
		return keys.add(key);
	}

	public void copyKeysFrom(PageRequest another) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Lcom/taobao/ranger3/util/a;)V", new Object[]{this, another});
			return;
		}
		// The set is shared, not copied, so a later addKey on either request changes both; a null
		// set on the other request is carried over as null.
		this.keys = another.keys;
	}
}
