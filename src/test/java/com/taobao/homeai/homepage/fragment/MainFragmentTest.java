package com.taobao.homeai.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.AppState;
import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabConfig;
import com.taobao.homeai.homepage.view.BottomBar;
import com.taobao.homeai.event.LoginEvent;
import com.taobao.homeai.launcher.InitIHomeApp;
import com.taobao.homeai.message.sdk.ConversationManager;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.router.core.FragmentRouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.media.BeanLoader;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    /** The home tab's page (the app's own home fragments are not in the build). */
    public static class HomeTab extends SupportFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("home");
            return text;
        }
    }

    @BeforeClass
    public static void registerRoutes() {
        FragmentRouter.registerRoutes(map -> {
            map.put(MainTabConfig.MAIN_TAB, MainFragment.class);
            map.put("ihome://m.ihome.com/home", HomeTab.class);
        });
    }

    private static MainFragment open() {
        Intent intent = new Intent().putExtra("target", "ihome://m.ihome.com/main?tab=home");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findFragment(MainFragment.class);
    }

    @Test
    public void showsItsBottomBarAndTheFirstTab() {
        MainFragment main = open();

        BottomBar bar = main.getView().findViewById(R.id.bottomBar);
        assertNotNull(bar.getItem(3));
        assertEquals(0, bar.getCurrentItemPosition());
        HomeTab home = main.findChildFragment(HomeTab.class);
        assertTrue(home.isVisible());
        assertEquals(main.getView().findViewById(R.id.fl_tab_container), home.getView().getParent());
        // nobody is signed in: the sign-in tip shows instead of the publish button
        assertEquals(View.VISIBLE, main.getView().findViewById(R.id.ft_login_tip).getVisibility());
        assertEquals(View.GONE, main.getView().findViewById(R.id.iv_publish).getVisibility());
    }

    @Test
    public void aTabThatNeedsSignInIsNotSelectedWhileSignedOut() {
        MainFragment main = open();
        BottomBar bar = main.getView().findViewById(R.id.bottomBar);

        bar.tabClick(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, bar.getCurrentItemPosition());
        assertTrue(main.findChildFragment(HomeTab.class).isVisible());
    }

    @Test
    public void aTabThatNeedsSignInRegistersALoginEventThatHearsTheSignIn() {
        MainFragment main = open();
        BottomBar bar = main.getView().findViewById(R.id.bottomBar);
        bar.tabClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        LoginEvent<?> event = ReflectionHelpers.getField(main, "mLoginEvent");
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(main.getContext());
        assertTrue(ReflectionHelpers.<java.util.Map<?, ?>>getField(local, "mReceivers").containsKey(event));

        // the sign-in service's success broadcast, as the local broadcasts hand it on
        event.onReceive(main.getContext(), new Intent(LoginAction.NOTIFY_LOGIN_SUCCESS.name()));
        shadowOf(Looper.getMainLooper()).idle();

        // the fragment drops the event and taps the tab again (nobody is signed in here, so it stays on the first)
        assertFalse(ReflectionHelpers.<java.util.Map<?, ?>>getField(local, "mReceivers").containsKey(event));
        assertEquals(0, bar.getCurrentItemPosition());
        // that retap is refused again, so a new event listens for the next sign-in
        LoginEvent<?> next = ReflectionHelpers.getField(main, "mLoginEvent");
        assertTrue(ReflectionHelpers.<java.util.Map<?, ?>>getField(local, "mReceivers").containsKey(next));
    }

    @Test
    public void aLinkWithNeitherTabNorPathOpensTheDefaultTab() {
        MainFragment main = open();
        main.getArguments().putString("full_path", "ihome://m.ihome.com");

        assertEquals("home", main.getTabParams("home"));
    }

    @Test
    public void theUnreadBroadcastSetsTheMessageTabsCount() {
        MainFragment main = open();
        BottomBar bar = main.getView().findViewById(R.id.bottomBar);

        LocalBroadcastManager.getInstance(main.getContext()).sendBroadcast(
                new Intent("ihome://m.ihome.com/message.UNREAD_ACTION").putExtra("UNREAD_COUNT", 5));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, bar.getItem(2).getUnReadNumber());
        assertTrue(bar.getItem(2).isRedDotVisible());
    }

    @Test
    public void backOnTheFirstTabAsksAgainThenLeaves() {
        MainFragment main = open();
        AppState.finishOnExit = true;

        main.getActivity().onBackPressed();
        assertFalse(main.getActivity().isFinishing());
        main.getActivity().onBackPressed();
        assertTrue(main.getActivity().isFinishing());
        assertFalse(AppState.finishOnExit);
    }

    @Test
    public void asksTheImSdksConversationManagerOnceTheClassLoaderIsSet() {
        BeanLoader.setClassLoader(MainFragment.class.getClassLoader());
        InitIHomeApp.hasClassLoader = true;
        MainFragment main = open();

        assertTrue(ReflectionHelpers.getField(main, "mConversationMgr") instanceof ConversationManager);
    }
}
