/*
 * Links an OfficialMenuFeature to its menu component. The asynchronous bind looks up the named
 * component in the runtime context and stores it in the feature's field, while the string-based
 * bind does nothing.
 */
package com.taobao.message.official.component.menu;

import com.taobao.message.container.annotation.model.InjectResult;
import com.taobao.message.container.annotation.model.TargetBinder;
import com.taobao.message.container.common.component.RuntimeContext;

import io.reactivex.Observable;
import app.media.ValueMapper;

public class OfficialMenuFeature$$Binder implements TargetBinder<OfficialMenuFeature> {
    @Override
    public Observable<InjectResult> bind(final OfficialMenuFeature target, Object ph) {
        // The second argument is cast to RuntimeContext. ofType drops any component that is not an
        // OfficialMenuComponent. Each component that matches is written into target.mMenuComponent
        // and yields an empty InjectResult.
        return ((RuntimeContext)ph).getComponent("component.message.official.menu").ofType(OfficialMenuComponent.class).map(new ValueMapper<OfficialMenuComponent, InjectResult>() {
            @Override
            public InjectResult apply(OfficialMenuComponent p) throws Exception {
                target. mMenuComponent = (OfficialMenuComponent) p;
                return new InjectResult();
            }
        });
    }

    /**
     * Nothing is bound for an inject type given by string.
     */
    @Override
    public void bind(OfficialMenuFeature target, String injectType) {
    }
}
