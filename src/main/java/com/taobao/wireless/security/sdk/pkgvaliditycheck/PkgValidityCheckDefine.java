package com.taobao.wireless.security.sdk.pkgvaliditycheck;

/**
 * package definition for PkgValidityCheck
 */
public class PkgValidityCheckDefine {
    /**
     * 0 marks the manifest check and 1 the dex file check.
     */
    public static int FLAG_DEX_MANIFEST 	= 0;	/*标记检查manifest*/
    public static int FLAG_DEX_FILE 		= 1;	/*标记检查dex文件*/
}
