/*
 * Shows a test screen where each of seven buttons looks up one feature switch through the shared
 * MafiaStrategyManager and prints the returned StrategyResult in a text view. Every lookup ends in
 * MafiaEngine.syncStart with force set to true. The click handler waits for that call to return
 * before it updates the text, and it does so on the thread that delivers view clicks.
 */
package com.taobao.taopai.mafia;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

public class MafiaMainActivity extends Activity implements View.OnClickListener {
    private TextView resultView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taopai_mafia_main_activity);
        // All seven buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.taopai_audio).setOnClickListener(this);
        findViewById(R.id.taopai_beauty).setOnClickListener(this);
        findViewById(R.id.taopai_filter).setOnClickListener(this);
        findViewById(R.id.taopai_sticker).setOnClickListener(this);
        findViewById(R.id.taopai_shape).setOnClickListener(this);
        findViewById(R.id.taopai_subtitles).setOnClickListener(this);
        findViewById(R.id.taopai_effect).setOnClickListener(this);
        // The cast assumes the view with id taopai_result is a TextView, and the reference is kept
        // for every later click.
        resultView = (TextView) findViewById(R.id.taopai_result);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.taopai_audio) {
            // Each branch puts the feature name before StrategyResult.toString, which gives text
            // such as "audio = ResultModel{isSupport=true, isDefaultValue=false}".
            resultView.setText("audio = " + MafiaStrategyManager.getInstance(this).getAudio().toString());
        } else if (id == R.id.taopai_beauty) {
            resultView.setText("beauty = " + MafiaStrategyManager.getInstance(this).getFaceBeauty().toString());
        } else if (id == R.id.taopai_filter) {
            resultView.setText("filter = " + MafiaStrategyManager.getInstance(this).getFilter().toString());
        } else if (id == R.id.taopai_sticker) {
            resultView.setText("sticker = " + MafiaStrategyManager.getInstance(this).getSticker().toString());
        } else if (id == R.id.taopai_shape) {
            resultView.setText("shape = " + MafiaStrategyManager.getInstance(this).getFaceShape().toString());
        } else if (id == R.id.taopai_subtitles) {
            resultView.setText("subtitles = " + MafiaStrategyManager.getInstance(this).getSubtitles().toString());
        } else if (id == R.id.taopai_effect) {
            // A click from a view with any other id leaves the text unchanged.
            resultView.setText("effect = " + MafiaStrategyManager.getInstance(this).getEffect().toString());
        }
    }
}
