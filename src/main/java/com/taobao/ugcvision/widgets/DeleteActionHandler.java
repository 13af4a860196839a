/*
 * Click callback that DecoratorControlView attaches to its delete icon, keeping a final reference
 * to that owning view.
 */
package com.taobao.ugcvision.widgets;

import com.taobao.gpuview.view.BaseView2;

final class DeleteActionHandler implements BaseView2.ClickCallback
{

	private final DecoratorControlView owner;

	DeleteActionHandler(DecoratorControlView view) {
		this.owner = view;
	}

	@Override
	public void callback2(BaseView2 proxiedView, Object params) {

	}
}
