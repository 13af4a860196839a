package com.taobao.taopai.mafia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MafiaMainActivityTest {

    @Test
    public void eachFeatureButtonShowsTheEnginesAnswerWhichIsTheDefaultWithNoStrategyServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MafiaMainActivity.class);
        MafiaMainActivity activity = Robolectric.buildActivity(MafiaMainActivity.class, intent).setup().get();

        activity.findViewById(R.id.taopai_audio).performClick();
        TextView result = activity.findViewById(R.id.taopai_result);
        assertEquals("audio = ResultModel{isSupport=true, isDefaultValue=true}", result.getText().toString());

        activity.findViewById(R.id.taopai_effect).performClick();
        assertEquals("effect = ResultModel{isSupport=true, isDefaultValue=true}", result.getText().toString());
    }
}
