// Stand-in for the bio-open module's product entry (com.alipay.mobile.verifyidentity.prodmanger.biopen.data.BioMenuData): one biometric product of the list, with its switch status ("open"/"close").
package com.alipay.mobile.verifyidentity.prodmanger.biopen.data;

import java.util.Map;

public class BioMenuData {
    public String productId;
    public String productName;
    public String sceneId;
    public String module;
    public String productType;
    public String sliderStatus;
    public Map<String, String> extInfo;
}
