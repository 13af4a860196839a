package com.taobao.homeai.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.designer.fragment.subfragment.AgreementFragment;
import com.taobao.homeai.designer.fragment.subfragment.BaseFragment;
import com.taobao.homeai.designer.fragment.subfragment.CaseFragment;
import com.taobao.homeai.designer.fragment.subfragment.ContentFragment;
import com.taobao.homeai.designer.fragment.subfragment.InfoFragment;
import com.taobao.homeai.designer.fragment.subfragment.InfoSignFragment;
import com.taobao.homeai.designer.fragment.subfragment.MessageFragment;
import com.taobao.homeai.designer.model.InfoGetModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class DesignerFragmentsTest {

    /** The designer's message page shows its layout; the base page reads the screen's size on creation. */
    @Test
    public void theMessagePageShowsAndTheBasePageReadsTheScreen() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        MessageFragment messages = new MessageFragment();
        screen.loadRootFragment(android.R.id.content, messages);
        ShadowLooper.idleMainLooper();
        assertNotNull(messages.getView());

        BaseFragment base = new BaseFragment();
        screen.loadRootFragment(android.R.id.content, base);
        ShadowLooper.idleMainLooper();
        assertTrue(base.sWidth > 0 && base.sHeight > 0 && base.sScale >= 1);
    }

    /** The introduction editor shows the profile's text, keeps at most 50 characters, and writes them back on OK. */
    @Test
    public void theIntroductionEditorKeepsFiftyCharactersAndWritesThemBackOnOk() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        InfoGetModel model = new InfoGetModel();
        model.introduction = "Kitchens";
        InfoSignFragment editor = new InfoSignFragment();
        editor.updateData(model);
        screen.loadRootFragment(android.R.id.content, editor);
        ShadowLooper.idleMainLooper();

        EditText text = editor.getView().findViewById(R.id.sign_text_view);
        TextView count = editor.getView().findViewById(R.id.sign_number);
        assertEquals("Kitchens", text.getText().toString());
        assertEquals("8", count.getText().toString());

        String sixty = "0123456789012345678901234567890123456789012345678901234567890";
        text.setText(sixty);
        assertEquals("50", count.getText().toString());
        // the action bar: its title, back and OK
        ((ViewGroup) editor.getView().findViewById(R.id.sign_action_bar)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(sixty.substring(0, 50), model.introduction);
    }

    /** OK without an edit writes the profile's introduction back as it was. */
    @Test
    public void okWithoutAnEditKeepsTheIntroduction() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        InfoGetModel model = new InfoGetModel();
        model.introduction = "Kitchens";
        InfoSignFragment editor = new InfoSignFragment();
        editor.updateData(model);
        screen.loadRootFragment(android.R.id.content, editor);
        ShadowLooper.idleMainLooper();

        ((ViewGroup) editor.getView().findViewById(R.id.sign_action_bar)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Kitchens", model.introduction);
    }

    /** An introduction of 50 characters can still be shortened. */
    @Test
    public void aFullIntroductionCanBeShortened() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        InfoSignFragment editor = new InfoSignFragment();
        editor.updateData(new InfoGetModel());
        screen.loadRootFragment(android.R.id.content, editor);
        ShadowLooper.idleMainLooper();

        EditText text = editor.getView().findViewById(R.id.sign_text_view);
        text.setText("01234567890123456789012345678901234567890123456789");
        text.getText().delete(49, 50);
        assertEquals(49, text.getText().length());
        assertEquals("49", ((TextView) editor.getView().findViewById(R.id.sign_number)).getText().toString());
    }

    /** The agreement page loads the protocol it is given; its bar's back closes the screen. */
    @Test
    public void theAgreementLoadsItsProtocolAndBackClosesTheScreen() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        AgreementFragment agreement = new AgreementFragment();
        agreement.setProtocolURL("https://m.app.example/designer/protocol.html");
        screen.loadRootFragment(android.R.id.content, agreement);
        ShadowLooper.idleMainLooper();

        WebView page = agreement.getView().findViewById(R.id.agree_webview);
        assertEquals("https://m.app.example/designer/protocol.html", shadowOf(page).getLastLoadedUrl());
        ((ViewGroup) agreement.getView().findViewById(R.id.agree_action_bar)).getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The case and sample lists and the profile ask for their data as they open; the gateway
     * stand-in answers a network failure, so each shows its error view with a retry, which asks again.
     */
    @Test
    public void theListsAndTheProfileShowTheirErrorWithARetryWhenTheirDataFails() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        CaseFragment cases = new CaseFragment();
        screen.loadRootFragment(android.R.id.content, cases);
        ShadowLooper.idleMainLooper();
        assertErrorShownWithRetry(cases.getView().findViewById(R.id.case_error_view));

        ContentFragment samples = new ContentFragment();
        screen.loadRootFragment(android.R.id.content, samples);
        ShadowLooper.idleMainLooper();
        assertErrorShownWithRetry(samples.getView().findViewById(R.id.content_error_view));

        InfoFragment profile = new InfoFragment();
        screen.loadRootFragment(android.R.id.content, profile);
        ShadowLooper.idleMainLooper();
        assertErrorShownWithRetry(profile.getView().findViewById(R.id.info_error));
    }

    /** Typing a price before the profile's data has come (here it fails) is taken without a crash. */
    @Test
    public void typingAPriceBeforeTheProfileHasComeIsTaken() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        InfoFragment profile = new InfoFragment();
        screen.loadRootFragment(android.R.id.content, profile);
        ShadowLooper.idleMainLooper();

        EditText min = profile.getView().findViewById(R.id.info_price_min);
        EditText max = profile.getView().findViewById(R.id.info_price_max);
        min.setText("100");
        max.setText("900");
        assertEquals("100", min.getText().toString());
        assertEquals("900", max.getText().toString());
    }

    private static void assertErrorShownWithRetry(View errorView) {
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, errorView.getLayoutParams().height);
        TextView message = errorView.findViewById(R.id.uik_error_subTitle);
        assertTrue(message.getText().length() > 0);
        Button retry = errorView.findViewById(R.id.uik_errorButtonPos);
        assertEquals("刷新", retry.getText().toString());
        retry.performClick();
        // retrying hides the error until the answer comes
        assertEquals(0, errorView.getLayoutParams().height);
        ShadowLooper.idleMainLooper();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, errorView.getLayoutParams().height);
    }
}
