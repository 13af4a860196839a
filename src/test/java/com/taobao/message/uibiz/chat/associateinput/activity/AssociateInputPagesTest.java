package com.taobao.message.uibiz.chat.associateinput.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The association input's second setting and terms pages (uibiz copies): the setting shows its
 * own title bar and its switch on while nobody closed association input; the terms page shows its
 * own title bar, whose back text closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociateInputPagesTest {

    @Test
    public void theSettingPageShowsTheSwitchOnWhileNobodyClosedIt() {
        // nobody is signed in, so the IM start hands the SDK no application (other tests may have)
        Env.setGlobalAppContext(null);
        ConfigManager.getInstance().setEnvParamsProvider(null);
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcAssociatingInputSettingActivity.class)
                .putExtra("SellerNick", "seller");
        BcAssociatingInputSettingActivity page = Robolectric.buildActivity(BcAssociatingInputSettingActivity.class, intent).setup().get();
        assertTrue(((CheckBox) page.findViewById(R.id.input_config_switch)).isChecked());
        assertTrue(page.getSupportActionBar().getCustomView() != null);
    }

    @Test
    public void theTermsPageShowsItsTitleBarAndItsBackTextClosesIt() {
        PrivacyProtectionActivity page = Robolectric.buildActivity(PrivacyProtectionActivity.class).setup().get();
        TextView title = page.getSupportActionBar().getCustomView().findViewById(R.id.title_text);
        assertEquals("隐私保护条款", title.getText().toString());
        assertTrue(page.getSupportActionBar().getCustomView().findViewById(R.id.left_text).performClick());
        assertTrue(page.isFinishing());
    }
}
