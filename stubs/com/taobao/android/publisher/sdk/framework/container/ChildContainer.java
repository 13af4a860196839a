// the publisher SDK's child container (com.taobao.android.publisher.sdk.framework.container.ChildContainer, in no file): a container that is one part of a page's root.
package com.taobao.android.publisher.sdk.framework.container;

import app.media.BasePage;

public abstract class ChildContainer extends BaseContainer {

    public ChildContainer(BasePage page) {
        super(page);
    }
}
