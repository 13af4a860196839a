package com.taobao.message.container.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.container.common.mvp.IStateComputer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseComponentTest {

    static class TitleView extends BaseReactView<BaseState> {
        final List<String> rendered = new ArrayList<>();

        @Override
        public View createView(RuntimeContext runtimeContext, ViewGroup container) {
            return new TextView(container.getContext());
        }

        @Override
        public void render(View view, BaseState state) {
            rendered.add(state.state);
            ((TextView) view).setText(state.state);
        }
    }

    static class TitleComponent extends BaseComponent<BaseProps, BaseState, TitleView, BaseReactPresenter<BaseState>, Object> {
        final TitleView view = new TitleView();
        final BaseReactPresenter<BaseState> presenter = new BaseReactPresenter<BaseState>() {
        };

        @Override
        public TitleView getViewImpl() {
            return view;
        }

        @Override
        public BaseReactPresenter<BaseState> getPresenterImpl() {
            return presenter;
        }

        @Override
        public Object getModelImpl() {
            return null;
        }

        @Override
        public String getName() {
            return "component.test.title";
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }

    private static BaseState state(String name) {
        BaseState state = new BaseState();
        state.state = name;
        return state;
    }

    @Test
    public void rendersEachChangedStateWhileMounted() {
        TitleComponent component = new TitleComponent();
        component.presenter.setStateComputer(new IStateComputer<BaseState>() {
            @Override
            public boolean equals(BaseState old, BaseState latest) {
                return TextUtils.equals(old.state, latest.state);
            }

            @Override
            public boolean filter(BaseState state) {
                return state.state == null;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        component.componentWillMount(new BaseProps(null, parent));
        component.componentDidMount();
        TextView title = (TextView) component.getUIView();

        component.presenter.setState(state("a"));
        component.presenter.setState(state("a"));
        component.presenter.setState(state(null));
        component.presenter.setState(state("b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b", title.getText().toString());
        assertEquals(2, component.view.rendered.size());

        component.componentWillUnmount();
        component.presenter.setState(state("c"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(title, component.getUIView());
        assertEquals("b", title.getText().toString());
        assertEquals(2, component.view.rendered.size());
    }
}
