/*
 * Opens the media picker when the chat raises the "album" event. The picker service is looked up
 * once in componentWillMount and kept in a field, so a click can only open the picker after
 * mounting has run. If the lookup returns null, every album click is silently ignored.
 */
package com.taobao.message.feature.dtalk;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.uibiz.service.mediapick.IMediaPickService;

@ExportExtension
public class AlbumFeature extends ChatBizFeature {
  private IMediaPickService mediaPickService;
  public static final String NAME="extension.message.chat.album";
  @Override
  public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
    super.componentWillMount(componentGroup);
    // Resolved here rather than in the constructor, so the service comes from the container at
    // mount time.
    mediaPickService = DelayInitContainer.getInstance().get(IMediaPickService.class);
  }

  @Override
  public boolean handleEvent(BubbleEvent<?> event) {
    if(equalsEvent(event, "album")){
      handleAlbumClick();
      return true;
    }
    return super.handleEvent(event);
  }
  private void handleAlbumClick(){
    if(mediaPickService != null){
      // The picker allows videos and at most nine items, with image editing on and the
      // original-size option off. The chat identity and data source are passed through the
      // builder.
      Intent intent = new IMediaPickService.RequestBuilder(mContext,mIdentity,mDataSource).setEnableVideo(true).setMaxCount(9)
          .setEnableEditImage(true).setEnableOriginal(false).setDefaultImageResId(R.drawable.aliwx_default_image)
          .build();
      mediaPickService.startMediaPickActivity(mContext, 101, intent);
    }
  }

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }
}
