package com.taobao.android.detail.core.detail.popup;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup's data: the components of its header, body and footer, as the popup views read them.
 */
public class ComponentSource<T> {
    protected final List<T> headerComponents = new ArrayList<>();
    protected final List<T> bodyComponents = new ArrayList<>();
    protected final List<T> footerComponents = new ArrayList<>();

    public List<T> getHeaderComponents() {
        return headerComponents;
    }

    public List<T> getBodyComponents() {
        return bodyComponents;
    }

    public List<T> getFooterComponents() {
        return footerComponents;
    }
}
