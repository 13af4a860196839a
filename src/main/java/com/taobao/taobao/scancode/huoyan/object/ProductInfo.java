/*
 * Extends a barcode result with a product's title, picture, offline price and lowest online price
 * and title, all filled lazily from the inherited card list. Each getter for these values calls
 * parseCards when its field is empty. parseCards walks getCardList and stores values through the
 * setters, so one parse can fill several fields at once. Prices stay strings until read and are
 * then parsed to float, with failures raised as plain Exception. Every method first forwards to
 * the static $ipChange hook when it is set.
 */
package com.taobao.taobao.scancode.huoyan.object;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ProductInfo extends BarcodeResult {

	public static transient volatile IpChange $ipChange;

	private static final long serialVersionUID = -972301950771611348L;

	private String title;
	private String pic;

    private String offLinePrice;
    private String onLinePrice;
    private String onLineTitle;


	public String getPic() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String)ipChange.ipc$dispatch("getPic.()Ljava/lang/String;", new Object[]{this});
		}
		// A null or empty picture triggers a parse; if the cards supply none, each later call
		// parses again and may still return null.
		if(TextUtils.isEmpty(this.pic)) {
			parseCards();
		}
		return pic;
	}

	public void setPic(String pic) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setPic.(Ljava/lang/String;)V", new Object[]{this, pic});
		} else {
			this.pic = pic;
		}
	}

	public String getTitle() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String)ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
		}
		if(TextUtils.isEmpty(this.title)) {
			parseCards();
		}
		return title;
	}

	public void setTitle(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
		} else {
			this.title = title;
		}
	}

    /**
     * True when the inherited keyword is neither null nor empty.
     */
    public boolean hasKeyWord(){
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("hasKeyWord.()Z", new Object[]{this})).booleanValue() : !TextUtils.isEmpty(getKeyword());
    }
    

	public boolean hasAnyPrice() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Boolean)ipChange.ipc$dispatch("hasAnyPrice.()Z", new Object[]{this})).booleanValue();
		}
		// -1 means no price, so a getter that throws leaves its side at -1 and counts as absent.
		// For example, offline "0" and online "12.5" give 0 and 12.5, so the result is true.
		float offLine = -1;
		float onLine = -1;
		try{
			offLine = getOffLinePrice();
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			onLine = getOnLinePrice();
		}catch(Exception e){
			e.printStackTrace();
		}
		return offLine > 0 || onLine > 0;
	}

    /**
     * @return 离线价格
     * @throws Exception 没有离线价格
     */
    public float getOffLinePrice() throws Exception{
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number)ipChange.ipc$dispatch("getOffLinePrice.()F", new Object[]{this})).floatValue();
		}
		if(TextUtils.isEmpty(offLinePrice)){
			parseCards();
		}
		try{
			// A string such as "19.90" returns 19.9f; a NumberFormatException from
			// Float.parseFloat is re-thrown as Exception("NoOffLinePrice"), which hasAnyPrice
			// catches.
			return Float.parseFloat(offLinePrice);
		}catch(NumberFormatException e){
			e.printStackTrace();
			throw new Exception("NoOffLinePrice");
		}

    }

	public void setOffLinePrice(String offLinePrice) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setOffLinePrice.(Ljava/lang/String;)V", new Object[]{this, offLinePrice});
		} else {
			this.offLinePrice = offLinePrice;
		}
	}

    /**
     * 获取在线价
     * @return 最低在线价格
     * @throws Exception 无在线价格
     */
    public float getOnLinePrice() throws Exception {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number)ipChange.ipc$dispatch("getOnLinePrice.()F", new Object[]{this})).floatValue();
		}
		if (TextUtils.isEmpty(onLinePrice)) {
            parseCards();
        }
        try {
			// Parses the price stored by setLowest; a rejected string becomes
			// Exception("NoOnLinePrice").
			return Float.parseFloat(onLinePrice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            throw new Exception("NoOnLinePrice");
        }
    }

	public void setOnLinePrice(String onLinePrice) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setOnLinePrice.(Ljava/lang/String;)V", new Object[]{this, onLinePrice});
		} else {
			this.onLinePrice = onLinePrice;
		}
	}

	public String getOnLineTitle() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String)ipChange.ipc$dispatch("getOnLineTitle.()Ljava/lang/String;", new Object[]{this});
		}
		if(TextUtils.isEmpty(this.onLineTitle)) {
			parseCards();
		}
		return onLineTitle;
	}

	public void setOnLineTitle(String onLineTitle) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setOnLineTitle.(Ljava/lang/String;)V", new Object[]{this, onLineTitle});
		} else {
			this.onLineTitle = onLineTitle;
		}
	}
	
	public void parseCards(){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("parseCards.()V", new Object[]{this});
			return;
		}
		List<BaseCard> list = getCardList();
		if(list != null && list.size() > 0){
			// Cards are visited in list order, so a later card with the same number overwrites the
			// values set by an earlier one.
			for(BaseCard card : list){
                // A card number that doesn't parse as an integer leaves 0, which matches no case,
                // so that card is skipped.
                int cardNo = 0;
                try {
                    cardNo = Integer.parseInt(card.getCardNo());

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
				switch(cardNo){
				    case 1:
					    // The cast requires card 1 to be a ProductCard; any other type throws
					    // ClassCastException out of parseCards.
					    ProductCard productCard = (ProductCard) card;
					    setTitle(productCard.getTitle());
					    setPic(productCard.getPic());
					    break;
				    case 4:
                        // Only the first auction is read. A null or empty list is skipped.
                        List<Auction> auctions = ((PriceCard)card).getAuctionList();
                        if (auctions != null && !auctions.isEmpty()) {
                            setOffLinePrice(auctions.get(0).getPrice());
                        }
					    break;
					// Numbers 7, 8 and 9 are all read as price cards whose auctions are searched
					// for the lowest flag.
					case 7:
					case 8:
					case 9:
						setLowest(((PriceCard)card).getAuctionList());
						break;
					case 41:
						break;
				}
			}
		}
	}
	
	
	
	/**
	 * Copies the price and title of each auction flagged "1" into the online fields. The loop does
	 * not stop at the first match, so the last flagged auction wins. A null or empty list leaves
	 * both fields unchanged.
	 */
	private void setLowest(List<Auction> list){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setLowest.(Ljava/util/List;)V", new Object[]{this, list});
		} else if(list != null && list.size() > 0){
			for(Auction auction : list){
				if("1".equals(auction.getLowest())){
					setOnLinePrice(auction.getPrice());
					setOnLineTitle(auction.getTitle());
				}
			}
		}
	}

	/**
	 * The thrown InstantReloadException is checked, yet this method declares no throws clause;
	 * rethrow$ lets it leave unchanged.
	 */
	public static Object ipc$super(ProductInfo info, String s, Object... os) {
		try {
			s.hashCode();
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/taobao/scancode/huoyan/object/ProductInfo"));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * The unchecked cast to T lets any Throwable be thrown without being declared. The
	 * RuntimeException return type only lets callers write throw rethrow$(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
