/*
 * Forwards a click on any view to the cancel-button handler of the MusicSearchView given at
 * construction, passing the clicked view along. When $ipChange holds an IpChange, the click is
 * handed to it instead and the view is not called.
 */
package com.taobao.taopai.business.music.search;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class MusicSearchSecondClickListener
  implements View.OnClickListener
{
    public static transient volatile IpChange $ipChange;
    private final MusicSearchView searchView;

    public MusicSearchSecondClickListener(MusicSearchView musicSearchView) {
        this.searchView = musicSearchView;
    }

    @Override
    public void onClick(View view)
    {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        searchView.onCancelButtonClicked(view);
    }
}
