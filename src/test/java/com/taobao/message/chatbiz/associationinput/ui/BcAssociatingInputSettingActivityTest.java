package com.taobao.message.chatbiz.associationinput.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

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

@RunWith(RobolectricTestRunner.class)
public class BcAssociatingInputSettingActivityTest {

    /**
     * Opened as AssociationFeature opens it: the switch, on while nobody has closed association
     * input.
     */
    @Test
    public void showsTheAssociationInputSwitchOn() {
        // nobody is signed in, so the IM start hands the SDK no application (other tests may have)
        Env.setGlobalAppContext(null);
        ConfigManager.getInstance().setEnvParamsProvider(null);
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomeMessage")).execute();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BcAssociatingInputSettingActivity.class);
        intent.putExtra("SellerNick", "seller");
        BcAssociatingInputSettingActivity activity = Robolectric.buildActivity(BcAssociatingInputSettingActivity.class, intent).setup().get();

        assertTrue(((CheckBox) activity.findViewById(R.id.input_config_switch)).isChecked());
    }
}
