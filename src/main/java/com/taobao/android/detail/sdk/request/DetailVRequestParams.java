package com.taobao.android.detail.sdk.request;

import java.io.Serializable;

/**
 * The base of the detail module's mtop request parameters; each subclass's public fields are the
 * request's data.
 */
public class DetailVRequestParams implements Serializable {
}
