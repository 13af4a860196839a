/*
 * A card that describes a site by icon, title, description and link. getIcon and setIcon override
 * BaseCard's members, so code holding a BaseCard reference reaches this class's icon field; the
 * other three getter and setter pairs are new here. When the static $ipChange hook is set, every
 * accessor forwards to it with a signature string and an argument array instead of using its
 * field.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SiteCard extends BaseCard {

	public static transient volatile IpChange $ipChange;
	private static final long serialVersionUID = -1138400665042118411L;
	
	private String icon;
	private String title;
	private String description;
	/**
	 * Stored as given; nothing here checks its format.
	 */
	private String link;
	/**
	 * Called through a BaseCard reference, this still returns the SiteCard's own icon.
	 */
	@Override
	public String getIcon() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getIcon.()Ljava/lang/String;", new Object[]{this}) : this.icon;
	}
	@Override
	public void setIcon(String icon) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setIcon.(Ljava/lang/String;)V", new Object[]{this, icon});
		} else {
			this.icon = icon;
		}
	}
	public String getTitle() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title;
	}
	public void setTitle(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
		} else {
			this.title = title;
		}
	}
	public String getDescription() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getDescription.()Ljava/lang/String;", new Object[]{this}) : this.description;
	}
	public void setDescription(String description) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setDescription.(Ljava/lang/String;)V", new Object[]{this, description});
		} else {
			this.description = description;
		}
	}
	public String getLink() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getLink.()Ljava/lang/String;", new Object[]{this}) : this.link;
	}
	public void setLink(String link) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setLink.(Ljava/lang/String;)V", new Object[]{this, link});
		} else {
			this.link = link;
		}
	}

	/**
	 * Always throws InstantReloadException, whose message holds the requested string, its hash
	 * code and this class path.
	 */
	public static Object ipc$super(SiteCard card, String s, Object... os) throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/SiteCard"));
	}
	
}
