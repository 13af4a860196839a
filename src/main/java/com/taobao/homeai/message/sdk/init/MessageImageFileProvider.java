/*
 * Inherits all FileProvider behaviour without overriding anything, giving a separate provider
 * class.
 */
package com.taobao.homeai.message.sdk.init;

import android.support.v4.content.FileProvider;

public class MessageImageFileProvider extends FileProvider {
}
