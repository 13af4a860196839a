/*
 * A card carrying a count string and a list of Auction entries. ProductInfo.parseCards casts cards
 * numbered 4, 7, 8 and 9 to this type and reads the auction list for the offline price and the
 * lowest online price. Every accessor defers to the static $ipChange hook when it is set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class PriceCard extends BaseCard {

	public static transient volatile IpChange $ipChange;
	private static final long serialVersionUID = 2848776489789447793L;
	
	/**
	 * Kept as a String; nothing here parses it.
	 */
	private String count;
	/**
	 * May be null; both readers in ProductInfo check for null and empty before using it.
	 */
	private List<Auction> auctionList;
	public String getCount() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getCount.()Ljava/lang/String;", new Object[]{this}) : this.count;
	}
	public void setCount(String count) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setCount.(Ljava/lang/String;)V", new Object[]{this, count});
		} else {
			this.count = count;
		}
	}
	public List<Auction> getAuctionList() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (List)ipChange.ipc$dispatch("getAuctionList.()Ljava/util/List;", new Object[]{this}) : this.auctionList;
	}
	public void setAuctionList(List<Auction> auctionList) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAuctionList.(Ljava/util/List;)V", new Object[]{this, auctionList});
		} else {
			this.auctionList = auctionList;
		}
	}

	/**
	 * Always throws InstantReloadException naming the string and this class.
	 */
	public static Object ipc$super(PriceCard card, String s, Object... os) throws InstantReloadException {
		s.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/PriceCard"));
	}
	
}
