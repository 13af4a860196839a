package com.alipay.android.msp.ui.widget.input;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PasswordInputPluginTest {

    /** What the password service heard: each edit's inserted text, and the clears. */
    private static class Service implements PasswordInputPlugin.PasswordService {
        final List<String> typed = new ArrayList<>();
        int clears;

        @Override
        public void onTextChanged(int businessId, String text, int start, int before, int count) {
            typed.add(businessId + ":" + text.substring(start, start + count));
        }

        @Override
        public void clear(int businessId) {
            clears++;
        }
    }

    /**
     * The box shows a simple password as '0's and another as '*'s, while the service hears each
     * typed character once (not the masking); a CJK character empties the normal box and clears
     * the service.
     */
    @Test
    public void boxMasksWhatTheServiceKeeps() {
        Service simpleService = new Service();
        EditText simple = (EditText) new PasswordInputPlugin(RuntimeEnvironment.getApplication(), 7, true, simpleService).getInnerView();
        simple.append("3");
        simple.append("9");
        assertEquals("00", simple.getText().toString());
        assertEquals(List.of("7:3", "7:9"), simpleService.typed);

        Service normalService = new Service();
        EditText normal = (EditText) new PasswordInputPlugin(RuntimeEnvironment.getApplication(), 8, false, normalService).getInnerView();
        normal.append("a");
        normal.append("B");
        assertEquals("**", normal.getText().toString());
        assertEquals(List.of("8:a", "8:B"), normalService.typed);
        normal.append("密");
        assertEquals("", normal.getText().toString());
        assertEquals(1, normalService.clears);
    }
}
