/*
 * Declares the open-auth RPC endpoints. One call executes authorization. Two calls take the same
 * skip request and return a skip result, and they differ only in the operation type each is bound
 * to. Each method is marked for a signature check and a login check.
 */
package com.alibaba.ariver.rpc.biz;

import com.alibaba.ariver.rpc.biz.oauth.AuthExecuteRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthExecuteResultPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.AuthSkipResultPB;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobile.framework.service.ext.annotation.CheckLogin;

public interface OauthRpcService {

    @OperationType("com.openauthplatform.userauth.executeAuth")
    @SignCheck
    @CheckLogin
    AuthExecuteResultPB executeAuth(AuthExecuteRequestPB authExecuteRequestPB);

    @OperationType("com.openauthplatform.userauth.getAuthContentOrAutoAuth")
    @SignCheck
    @CheckLogin
    AuthSkipResultPB getAuthContent(AuthSkipRequestPB authSkipRequestPB);

    @OperationType("alipay.member.authcenter.tiny.pre.decision")
    @SignCheck
    @CheckLogin
    AuthSkipResultPB getPreDecision(AuthSkipRequestPB authSkipRequestPB);
}
