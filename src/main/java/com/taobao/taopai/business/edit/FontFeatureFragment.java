/*
 * Runs the text overlay tab: a FontOverlayController built on this view and the model handles the
 * overlays. When the controller asks for text, a TextInputDialogFragment is shown with this
 * fragment as target and REQUEST_CODE_TEXT_INPUT. Its result returns through onActivityResult, and
 * on RESULT_OK the text, size, color and typeface are added to the controller. Playback time is
 * forwarded to the controller through seekTo, and videoCut commits its tracks.
 */
package com.taobao.taopai.business.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.font.FontOverlayController;
import com.taobao.taopai.business.edit.font.TextInputDialogFragment;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.media.MediaPlayer2;

public class FontFeatureFragment
	extends TPEditFeatureBaseFragment
	implements FontOverlayController.OnInputTextListener
{

  private FontOverlayController fontManager;

  private static final int REQUEST_CODE_TEXT_INPUT = 0x100;

  private TextInputDialogFragment textInputDialogFragment;

  public FontFeatureFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tp_edit_font_fragment, container, false);

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    fontManager = new FontOverlayController(getActivity(), this.getView(),this, getModel());

  }

  @Override
  public void utTabVisible(){
    TPUTUtil.trackSubtitleClick();
  }



	@Override
  public void onDestroy() {
	  if(textInputDialogFragment != null){
      // Clears the dialog's target so it no longer points at this fragment once it is destroyed.
      textInputDialogFragment.setTargetFragment(null,0);
	  }
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Other request codes go to the superclass unchanged.
    if (requestCode != REQUEST_CODE_TEXT_INPUT) {
      super.onActivityResult(requestCode, resultCode, data);
      return;
    }
    this.onTextInputResult(resultCode, data);
  }

  @Override
  public void onInputText(FontOverlayController controller, int type) {

	  // Detaches any earlier dialog before a new one replaces the field.
	  if(textInputDialogFragment != null){
      textInputDialogFragment.setTargetFragment(null,0);
	  }

	  this.textInputDialogFragment = new TextInputDialogFragment.Builder()
    .setTypeface(type)
    .show(null, -1);

	  // Target and request code route the dialog's result back to onActivityResult here.
	  textInputDialogFragment.setTargetFragment(this, REQUEST_CODE_TEXT_INPUT);
    textInputDialogFragment.show(getActivity().getSupportFragmentManager(), "text-input");
  }

  private void onTextInputResult(int resultCode, Intent data) {
    // Any result other than RESULT_OK, such as a cancel, adds nothing.
    if (Activity.RESULT_OK != resultCode) {
      return;
    }

    String text = TextInputDialogFragment.getText(data);
    int typeface = TextInputDialogFragment.getTypeface(data);
    int textColor = TextInputDialogFragment.getTextColor(data);
    float textSize = TextInputDialogFragment.getTextSize(data);
    fontManager.addText(text,textSize,textColor,typeface);
  }

  @Override
  public void videoCut() {
    // Has no null check, so it needs onActivityCreated to have run first.
    fontManager.commitTracks();
  }

  @Override
  public void save() {
    // Skipped when no controller exists yet.
    if(fontManager != null){
      fontManager.refreshLayout();
    }
  }

  @Override
  public void onTimeChanged(MediaPlayer2 player, long time) {
    if (fontManager != null) {
      fontManager.seekTo(time);
    }
  }
}
