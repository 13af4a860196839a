/*
 * Serializable MTOP data object holding a single token URL string, with no logic.
 */
package com.taobao.android.detail.sdk.request.share;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShareThenAwardModel implements Serializable, IMTOPDataObject {

    public String tokenUrl;
}
