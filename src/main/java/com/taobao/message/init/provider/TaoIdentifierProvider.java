/*
 * Keeps one process-wide identity string in a static field, which setIdentifier writes and
 * getIdentifier reads.
 */
package com.taobao.message.init.provider;

import com.taobao.message.service.inter.tool.TextUtils;

public class TaoIdentifierProvider {

    private static String sIdentifier = "default_identity_no_login";

    public static  void  setIdentifier(String identifierType,String userId){
        if(TextUtils.isEmpty(userId)){
            // An empty userId resets to the not-logged-in default; ("tb", "123") would give
            // "tb123".
            sIdentifier = "default_identity_no_login";
        }else{
            sIdentifier = identifierType + userId;
        }
    }

    public static  String  getIdentifier(){
        return sIdentifier;
    }

}
