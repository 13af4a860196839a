/*
 * Carries one selector item's settings: a title, an int number, a custom-request flag, and four
 * parallel groups named collected, cart, buyed and foot. Each group has a boolean flag, a title
 * string, a request string and a request version string. Nothing here relates the groups or
 * validates input. Each getter returns what its setter last stored, or the field initializer's
 * default if no setter has run. Every accessor first defers to the static $ipChange hook and
 * touches its field only when that hook is null.
 */
package com.taobao.tao.msgcenter;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SingleSelectorItem implements IMTOPDataObject {
	/**
	 * Because this is static and volatile, one assignment reroutes every accessor of every
	 * instance on the next call. While it is set, the accessors neither read nor write the fields
	 * below.
	 */
	public static transient volatile IpChange $ipChange;
  
    /**
     * All four group flags start true, so a new item has every group switched on. A caller that
     * wants only some groups must turn the rest off explicitly.
     */
    private boolean collected = true;
    private boolean cart = true;
    private boolean buyed = true;
    private boolean foot = true;
    /**
     * Starts at 0 and is stored as given, negative values included; nothing bounds it.
     */
    private int number = 0;
    private String title;
    /**
     * The field name keeps the is prefix, so its getter shares the field's name while the setter
     * drops the prefix (setNeedCustomRequest). It defaults to false.
     */
    private boolean isNeedCustomRequest = false;

    /**
     * The four group titles have no initializer and stay null until set, unlike the flags and
     * versions.
     */
    private String buyedTitle ;
    private String cartTitle ;
    private String footTitle ;
    private String collectedTitle ;
    /**
     * Group titles are held apart from the main title field, so setting one never changes the
     * other.
     */
    public String getBuyedTitle(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getBuyedTitle.()Ljava/lang/String;",new Object[]{this}):this.buyedTitle;
    }

    public void setBuyedTitle(String buyedTitle){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setBuyedTitle.(Ljava/lang/String;)V",new Object[]{this,buyedTitle});
            return;
        }
        this.buyedTitle=buyedTitle;
    }

    public String getCartTitle(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getCartTitle.()Ljava/lang/String;",new Object[]{this}):this.cartTitle;
    }

    public void setCartTitle(String cartTitle){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setCartTitle.(Ljava/lang/String;)V",new Object[]{this,cartTitle});
            return;
        }
        this.cartTitle=cartTitle;
    }

    public String getFootTitle(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getFootTitle.()Ljava/lang/String;",new Object[]{this}):this.footTitle;
    }

    public void setFootTitle(String footTitle){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setFootTitle.(Ljava/lang/String;)V",new Object[]{this,footTitle});
            return;
        }
        this.footTitle=footTitle;
    }

    public String getCollectedTitle(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getCollectedTitle.()Ljava/lang/String;",new Object[]{this}):this.collectedTitle;
    }

    public void setCollectedTitle(String collectedTitle){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setCollectedTitle.(Ljava/lang/String;)V",new Object[]{this,collectedTitle});
            return;
        }
        this.collectedTitle=collectedTitle;
    }

    public boolean isCollected(){
        // Boolean getters cast the dispatcher's Object to Boolean and unbox it, so for the Z
        // descriptor the hook must return a Boolean.
        return $ipChange!=null?((Boolean)$ipChange.ipc$dispatch("isCollected.()Z",new Object[]{this})).booleanValue():this.collected;
    }

    public void setCollected(boolean collected){
        if($ipChange!=null){
            // The flag is boxed to fit the Object argument array passed with the (Z)V descriptor.
            $ipChange.ipc$dispatch("setCollected.(Z)V",new Object[]{this,new Boolean(collected)});
            return;
        }
        this.collected=collected;
    }

    public boolean isCart(){
        return $ipChange!=null?((Boolean)$ipChange.ipc$dispatch("isCart.()Z",new Object[]{this})).booleanValue():this.cart;
    }

    public void setCart(boolean cart){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setCart.(Z)V",new Object[]{this,new Boolean(cart)});
            return;
        }
        this.cart=cart;
    }

    public boolean isBuyed(){
        return $ipChange!=null?((Boolean)$ipChange.ipc$dispatch("isBuyed.()Z",new Object[]{this})).booleanValue():this.buyed;
    }

    public void setBuyed(boolean buyed){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setBuyed.(Z)V",new Object[]{this,new Boolean(buyed)});
            return;
        }
        this.buyed=buyed;
    }

    public boolean isFoot(){
        return $ipChange!=null?((Boolean)$ipChange.ipc$dispatch("isFoot.()Z",new Object[]{this})).booleanValue():this.foot;
    }

    public void setFoot(boolean foot){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setFoot.(Z)V",new Object[]{this,new Boolean(foot)});
            return;
        }
        this.foot=foot;
    }

    public void setNumber(int number){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setNumber.(I)V",new Object[]{this,new Integer(number)});
            return;
        }
        this.number=number;
    }

    public int getNumber(){
        return $ipChange!=null?((Number)$ipChange.ipc$dispatch("getNumber.()I",new Object[]{this})).intValue():this.number;
    }

    public String getTitle(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;",new Object[]{this}):this.title;
    }

    public void setTitle(String title){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
            return;
        }
        this.title=title;
    }

    public boolean isNeedCustomRequest(){
        return $ipChange!=null?((Boolean)$ipChange.ipc$dispatch("isNeedCustomRequest.()Z",new Object[]{this})).booleanValue():this.isNeedCustomRequest;
    }

    public void setNeedCustomRequest(boolean isNeedCustomRequest){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setNeedCustomRequest.(Z)V",new Object[]{this,new Boolean(isNeedCustomRequest)});
            return;
        }
        this.isNeedCustomRequest=isNeedCustomRequest;
    }

    /**
     * This reads a field declared at the end of the class, which Java allows because methods may
     * use fields declared later in the body. The request strings have no initializer and are null
     * until set.
     */
    public String getBuyedRequest(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getBuyedRequest.()Ljava/lang/String;",new Object[]{this}):this.buyedRequest;
    }

    public void setBuyedRequest(String buyedRequest){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setBuyedRequest.(Ljava/lang/String;)V",new Object[]{this,buyedRequest});
            return;
        }
        this.buyedRequest=buyedRequest;
    }

    public String getCartRequest(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getCartRequest.()Ljava/lang/String;",new Object[]{this}):this.cartRequest;
    }

    public void setCartRequest(String cartRequest){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setCartRequest.(Ljava/lang/String;)V",new Object[]{this,cartRequest});
            return;
        }
        this.cartRequest=cartRequest;
    }

    public String getFootRequest(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getFootRequest.()Ljava/lang/String;",new Object[]{this}):this.footRequest;
    }

    public void setFootRequest(String footRequest){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setFootRequest.(Ljava/lang/String;)V",new Object[]{this,footRequest});
            return;
        }
        this.footRequest=footRequest;
    }

    public String getCollectedRequest(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getCollectedRequest.()Ljava/lang/String;",new Object[]{this}):this.collectedRequest;
    }

    public void setCollectedRequest(String collectedRequest){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setCollectedRequest.(Ljava/lang/String;)V",new Object[]{this,collectedRequest});
            return;
        }
        this.collectedRequest=collectedRequest;
    }

    /**
     * Unlike the request string it pairs with, the version starts as "1.0", so it is null only if
     * a caller sets null.
     */
    public String getBuyedRequestVersion(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getBuyedRequestVersion.()Ljava/lang/String;",new Object[]{this}):this.buyedRequestVersion;
    }

    public void setBuyedRequestVersion(String buyedRequestVersion){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setBuyedRequestVersion.(Ljava/lang/String;)V",new Object[]{this,buyedRequestVersion});
            return;
        }
        this.buyedRequestVersion=buyedRequestVersion;
    }

    public String getCartRequestVersion(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getCartRequestVersion.()Ljava/lang/String;",new Object[]{this}):this.cartRequestVersion;
    }

    public void setCartRequestVersion(String cartRequestVersion){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setCartRequestVersion.(Ljava/lang/String;)V",new Object[]{this,cartRequestVersion});
            return;
        }
        this.cartRequestVersion=cartRequestVersion;
    }

    public String getFootRequestVersion(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getFootRequestVersion.()Ljava/lang/String;",new Object[]{this}):this.footRequestVersion;
    }

    public void setFootRequestVersion(String footRequestVersion){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setFootRequestVersion.(Ljava/lang/String;)V",new Object[]{this,footRequestVersion});
            return;
        }
        this.footRequestVersion=footRequestVersion;
    }

    public String getCollectedRequestVersion(){
        return $ipChange!=null?(String)$ipChange.ipc$dispatch("getCollectedRequestVersion.()Ljava/lang/String;",new Object[]{this}):this.collectedRequestVersion;
    }

    public void setCollectedRequestVersion(String collectedRequestVersion){
        if($ipChange!=null){
            $ipChange.ipc$dispatch("setCollectedRequestVersion.(Ljava/lang/String;)V",new Object[]{this,collectedRequestVersion});
            return;
        }
        this.collectedRequestVersion=collectedRequestVersion;
    }

    /**
     * These request fields and their versions sit after the accessors that use them. Placement has
     * no effect on behaviour, because their initializers still run whenever an instance is
     * constructed.
     */
    private String buyedRequest;
    private String cartRequest;
    private String footRequest;
    private String collectedRequest;
    /**
     * Each request version defaults to "1.0" on its own, so changing one group's version leaves
     * the other three at their values.
     */
    private String buyedRequestVersion = "1.0";
    private String cartRequestVersion  = "1.0";
    private String footRequestVersion  = "1.0";
    private String collectedRequestVersion  = "1.0";
}
