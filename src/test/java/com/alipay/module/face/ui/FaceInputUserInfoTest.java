package com.alipay.module.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.ui.APInputBox;
import com.alipay.module.face.FaceUserInputCertModule;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceInputUserInfoTest {

    private static FaceInputUserInfo open(String verifyId) {
        MicroModuleContext.getInstance().startModule(
                new FaceUserInputCertModule(verifyId, "token", "FACE_USER_INPUT", "task-" + verifyId, "{}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceInputUserInfo.class).putExtra("verifyId", verifyId);
        return Robolectric.buildActivity(FaceInputUserInfo.class, intent).setup().get();
    }

    /**
     * The page of its module shows the name and ID boxes; next is enabled once both hold text, a
     * short name or a wrong ID is refused, and a valid pair goes to the verify server, which is not
     * reached here: the retry/exit alert shows, and exit ends the module.
     */
    @Test
    public void sendsTheTypedIdentity() throws Exception {
        FaceInputUserInfo activity = open("v1");
        APInputBox name = activity.findViewById(R.id.userName);
        APInputBox id = activity.findViewById(R.id.userId);
        Button next = activity.findViewById(R.id.confirmBtn);
        assertEquals("姓名\u3000\u3000", name.getInputName().getText().toString());
        assertFalse(next.isEnabled());

        name.setText("张");
        id.setText("11010519491231002X");
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals("请正确填写姓名，且至少为2个字", ShadowToast.getTextOfLatestToast());

        name.setText("张三");
        id.setText("1101051949");
        next.performClick();
        assertEquals("仅支持18位身份证号", ShadowToast.getTextOfLatestToast());

        id.setText("11010519491231002X");
        next.performClick();
        long end = System.currentTimeMillis() + 5000;
        AlertDialog alert = null;
        while (alert == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        assertEquals("网络不给力，请稍后再试", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(MicroModuleContext.getInstance().findModule("v1"));
    }

    /** Back ends the module as cancelled; a page opened without its module closes. */
    @Test
    public void backEndsTheModule() {
        FaceInputUserInfo activity = open("v2");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(MicroModuleContext.getInstance().findModule("v2"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceInputUserInfo.class).putExtra("verifyId", "none");
        assertTrue(Robolectric.buildActivity(FaceInputUserInfo.class, intent).setup().get().isFinishing());
    }
}
