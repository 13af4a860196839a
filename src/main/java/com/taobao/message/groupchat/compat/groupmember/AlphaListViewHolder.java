/*
 * Holds the two views of one section header row, found by id in the header layout that the adapter
 * inflates. The adapter writes the header text into mContentView.
 */
package com.taobao.message.groupchat.compat.groupmember;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

/**
 * Description :章节标题数据
 *
 */

public class AlphaListViewHolder extends RecyclerView.ViewHolder {

    public static transient volatile /* synthetic */ IpChange $ipChange;



    public View mRootView;



    public TextView mContentView;



    public AlphaListViewHolder(View inItemView) {

        super(inItemView);

        this.mRootView = inItemView.findViewById(R.id.seperateAlpha_area);

        // findViewById returns null when the layout lacks the id, so the header layout must define
        // both ids.
        this.mContentView = (TextView) inItemView.findViewById(R.id.seperateAlpha);

    }



    /**
     * Always throws InstantReloadException, since no method name is matched here; the message
     * carries the name, its hash code and this class path.
     */
    public static Object ipc$super(AlphaListViewHolder inHolder, String inMethodName, Object... inArgs) throws InstantReloadException {

        inMethodName.hashCode();

        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", inMethodName,
                Integer.valueOf(inMethodName.hashCode()), "com/taobao/message/groupchat/compat/groupmember/AlphaListViewHolder"));

    }

}
