/*
 * Extends BaseResult with the outcome of a barcode lookup: a result code, the barcode, a keyword,
 * an epid value and a list of BaseCard entries. A caller reads the success flag, message code,
 * message text and Alter from the parent, and the lookup data from this class. Accessors follow
 * the parent's pattern: each reads this class's static $ipChange, forwards to ipc$dispatch when a
 * dispatcher is set, and otherwise uses its own field. The static ipc$super method never returns
 * normally, because it throws for every signature.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 条码识别核心业务结果实体
 */
public class BarcodeResult extends BaseResult {

    /**
     * Declared again here, so this class has its own slot that hides BaseResult.$ipChange;
     * installing a dispatcher in one does not affect accessors declared in the other.
     */
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = -974237429358623453L;
    /**
     * Separate from the inherited msgCode; neither is ever set from the other, so they can hold
     * different text.
     */
    private String            resultCode;
    private String            barcode; // 条形码号
    private String            keyword;
    private String            epid;
    /**
     * Holds the list reference itself, not a copy, so changes made through the list returned by
     * getCardList show up in this object, and it stays null until set. Serializing a BarcodeResult
     * writes this list too, which requires the list implementation and every element to be
     * serializable; BaseCard is.
     */
    private List<BaseCard>    cardList; // 附加卡信息

    public String getResultCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getResultCode.()Ljava/lang/String;", new Object[] { this });
        }
        return resultCode;
    }

    /**
     * @param resultCode 此成员变量相应的新值
     */
    public void setResultCode(String resultCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setResultCode.(Ljava/lang/String;)V", new Object[] { this, resultCode });
            return;
        }
        this.resultCode = resultCode;
    }

    /**
     * 条形码号
     */
    public String getBarcode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Returns the stored barcode text unchanged; no format or check digit is checked here.
            return (String) change.ipc$dispatch("getBarcode.()Ljava/lang/String;", new Object[] { this });
        }
        return barcode;
    }

    /**
     * 条形码号
     * 
     * @param barcode 此成员变量相应的新值
     */
    public void setBarcode(String barcode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setBarcode.(Ljava/lang/String;)V", new Object[] { this, barcode });
            return;
        }
        this.barcode = barcode;
    }

    public String getKeyword() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getKeyword.()Ljava/lang/String;", new Object[] { this });
        }
        return keyword;
    }

    /**
     * @param keyword 此成员变量相应的新值
     */
    public void setKeyword(String keyword) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setKeyword.(Ljava/lang/String;)V", new Object[] { this, keyword });
            return;
        }
        this.keyword = keyword;
    }

    public String getEpid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getEpid.()Ljava/lang/String;", new Object[] { this });
        }
        return epid;
    }

    /**
     * @param epid 此成员变量相应的新值
     */
    public void setEpid(String epid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setEpid.(Ljava/lang/String;)V", new Object[] { this, epid });
            return;
        }
        this.epid = epid;
    }

    /**
     * 附加卡信息
     */
    public List<BaseCard> getCardList() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The cast to List<BaseCard> is unchecked, so element types are not verified here; a
            // wrong element fails with ClassCastException only when it is later read as a
            // BaseCard.
            return (List<BaseCard>) change.ipc$dispatch("getCardList.()Ljava/util/List;",
                                                           new Object[] { this });
        }
        return cardList;
    }

    /**
     * 附加卡信息
     * 
     * @param cardList 此成员变量相应的新值
     */
    public void setCardList(List<BaseCard> cardList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setCardList.(Ljava/util/List;)V", new Object[] { this, cardList });
            return;
        }
        // Replaces the reference, so a list passed in earlier and still held by the caller is no
        // longer seen by this object.
        this.cardList = cardList;
    }

    /**
     * 热替换时调用父类方法的入口，本类没有可分派的方法
     */
    public static Object ipc$super(BarcodeResult instance, String methodSignature, Object... args)
            throws InstantReloadException {
        methodSignature.hashCode();
        // Whatever the signature, instance and arguments, this throws; the message carries the
        // signature, its hashCode and the class path, so callers always get an
        // InstantReloadException.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                                       methodSignature, methodSignature.hashCode(),
                                                       "com/taobao/taobao/scancode/huoyan/object/BarcodeResult"));
    }
}
