/*
 * Holds the text of one section header in the member list. The adapter treats any instance of this
 * class as a header row and shows its text.
 */
package com.taobao.message.groupchat.compat.groupmember;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用户列表章节数据对象
 *
 */

public class AlphaListDataObject {

    /**
     * When non-null, each accessor passes its call to ipc$dispatch and skips its own body.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;

    // 章节标题内容

    private String alphaContent;



    public String getAlphaContent() {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            return (String)ipChange.ipc$dispatch("getAlphaContent.()Ljava/lang/String;", new Object[]{this});

        }

        return this.alphaContent;

    }



    public void setAlphaContent(String inAlphaContent) {

        IpChange ipChange = $ipChange;

        if (ipChange != null && (ipChange instanceof IpChange)) {

            ipChange.ipc$dispatch("setAlphaContent.(Ljava/lang/String;)V", new Object[]{this, inAlphaContent});

            return;

        }

        this.alphaContent = inAlphaContent;

    }

}
