/*
 * Fills in missing image metadata on a Message in place: fullfillImageData looks up a handler by
 * the message's type in the static map and runs it, and the static block registers handlers for
 * types 102, 105 and 116. Each handler reads image bounds from a local file with BitmapFactory in
 * bounds-only mode, or for type 102 also from remote URLs through getImageInfoFromUrl. It then
 * writes width, height, mime type, paths or file size back into the message body and its
 * Attachment objects. Every method and handler with a body first forwards the call to
 * $ipChange.ipc$dispatch when that field is set, and then skips its own logic.
 */
package com.taobao.message.extmodel.message.util;

import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.webkit.URLUtil;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.Attachment;
import com.taobao.message.extmodel.message.msgbody.GeoMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageMsgBody;
import com.taobao.message.extmodel.message.msgbody.VideoMsgBody;
import com.taobao.message.kit.util.ImageUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ThumbnailUtils;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageBuildHelper {
   public static transient volatile IpChange $ipChange;

   private static final String TAG = "MessageBuildHelper";

   /**
    * Maps message type to handler; filled by the static block and read by fullfillImageData. The
    * map is public and mutable, so other code can add or replace handlers; types with no entry are
    * ignored.
    */
   public static HashMap<Integer, MessageBuildHelpHandler> map = new HashMap();


   static {
      // Handler for type 102, whose content is an ImageMsgBody with a thumbnail attachment at
      // index 1 and a send attachment at the index returned by getSendImageResolutionType.
      map.put(102, new MessageBuildHelpHandler() {
         public static transient volatile IpChange $ipChange;

         @Override
         public void handle(Message message) {
            IpChange change = $ipChange;
            if(change != null) {
               change.ipc$dispatch("handle.(Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this, message});
            } else {
               ImageMsgBody msgContent = (ImageMsgBody)message.getMsgContent();
               int sendImageResolutionType = msgContent.getSendImageResolutionType();
               Attachment thumbAttachment = msgContent.getAttachment(1);
               Attachment sendAttachment = msgContent.getAttachment(sendImageResolutionType);
               String localPath = sendAttachment.getLocalPath();
               Options options = new Options();
               Options thumbOptions = new Options();
               String remoteUrl = sendAttachment.getRemoteUrl();
               String thumbRemoteUrl = thumbAttachment.getRemoteUrl();
               boolean decoded = false;
               int height = 0;
               int width = 0;
               // A local path takes precedence over the remote URL. Bounds-only decoding fills
               // outWidth, outHeight and outMimeType without allocating pixels.
               if(!com.taobao.message.service.inter.tool.TextUtils.isEmpty(localPath)) {
                  options.inJustDecodeBounds = true;
                  BitmapFactory.decodeFile(localPath, options);
                  width = options.outWidth;
                  height = options.outHeight;
                  String thumbFile;
                  // For resolution type 2, a derived file is made from the original path with .jpg
                  // and .png replaced by _compjpg and _comppng, e.g. /a/b.jpg gives /a/b_compjpg.
                  // If that file exists and is non-empty, its bounds replace the original ones and
                  // both attachments are repointed to it; otherwise the original path stays.
                  if(sendImageResolutionType == 2) {
                     try {
                        thumbFile = localPath.replace(".jpg", "_compjpg").replace(".png", "_comppng");
                        thumbFile = ThumbnailUtils.getThumailFile(localPath, thumbFile, options, false);
                        File file = new File(thumbFile);
                        if(!android.text.TextUtils.isEmpty(thumbFile) && file.exists() && file.length() != 0L) {
                           options.inJustDecodeBounds = true;
                           BitmapFactory.decodeFile(thumbFile, options);
                           width = options.outWidth;
                           height = options.outHeight;
                           sendAttachment.setLocalPath(thumbFile);
                           thumbAttachment.setLocalPath(thumbFile);
                        } else {
                           thumbFile = localPath;
                        }

                        localPath = thumbFile;
                        decoded = true;
                     } catch (Throwable e) {
                        MessageLog.e("MessageBuildHelper", e, new Object[0]);
                        decoded = true;
                     }
                  } else {
                     thumbFile = localPath;
                     localPath = thumbFile;
                     decoded = true;
                  }
               } else if(!com.taobao.message.service.inter.tool.TextUtils.isEmpty(remoteUrl) && URLUtil.isNetworkUrl(remoteUrl)) {
                  int[] imageInfo;
                  try {
                     Uri uri = Uri.parse(remoteUrl);
                     width = Integer.valueOf(uri.getQueryParameter("width")).intValue();
                     height = Integer.valueOf(uri.getQueryParameter("height")).intValue();
                  } catch (Throwable ignored) {
                     ;
                  }

                  // Falls back to parsing the URL itself; because the default array is empty, an
                  // unparseable URL yields 200x200.
                  if(width == 0 || height == 0) {
                     imageInfo = MessageBuildHelper.getImageInfoFromUrl(remoteUrl, new int[0]);
                     width = imageInfo[0];
                     height = imageInfo[1];
                  }
               }

               int thumbWidth = 0;
               int thumbHeight = 0;
               // Thumbnail size comes from a local file, else from the thumbnail URL. Otherwise
               // thumbWidth and thumbHeight stay 0.
               if(!TextUtils.isEmpty(thumbAttachment.getLocalPath())) {
                  thumbOptions.inJustDecodeBounds = true;
                  BitmapFactory.decodeFile(thumbAttachment.getLocalPath(), thumbOptions);
                  thumbWidth = thumbOptions.outWidth;
                  thumbHeight = thumbOptions.outHeight;
               } else if(!TextUtils.isEmpty(thumbRemoteUrl) && URLUtil.isNetworkUrl(thumbRemoteUrl)) {
                  try {
                     Uri thumbUri = Uri.parse(thumbRemoteUrl);
                     thumbWidth = Integer.valueOf(thumbUri.getQueryParameter("width")).intValue();
                     thumbHeight = Integer.valueOf(thumbUri.getQueryParameter("height")).intValue();
                  } catch (Throwable ignored) {
                     ;
                  }

                  if(thumbWidth == 0 || thumbHeight == 0) {
                     int[] thumbImageInfo = MessageBuildHelper.getImageInfoFromUrl(thumbRemoteUrl, new int[0]);
                     thumbWidth = thumbImageInfo[0];
                     thumbHeight = thumbImageInfo[1];
                  }
               } else {
                  thumbWidth = 0;
                  thumbHeight = 0;
               }

               // Only the local-file branch sets decoded, so sizes obtained from remote URLs above
               // are not written back. Fields are filled only while they are still 0 or empty, so
               // values already on the message are kept.
               if(decoded) {
                  if(msgContent.getWidth(sendImageResolutionType) == 0) {
                     msgContent.setWidth(sendImageResolutionType, width);
                  }

                  if(msgContent.getHeight(sendImageResolutionType) == 0) {
                     msgContent.setHeight(sendImageResolutionType, height);
                  }

                  if(TextUtils.isEmpty(sendAttachment.getMimeType())) {
                     sendAttachment.setMimeType(ImageUtil.getMimeType(options));
                  }

                  // When the thumbnail has no path yet, one is derived from the possibly replaced
                  // local path, using the same _compjpg/_comppng naming.
                  if(TextUtils.isEmpty(thumbAttachment.getLocalPath())) {
                     String compPath = localPath.replace(".jpg", "_compjpg");
                     thumbAttachment.setLocalPath(ThumbnailUtils.getThumailFile(localPath, compPath.replace(".png", "_comppng"), options, false));
                  }

                  // thumbWidth and thumbHeight were measured before this path could be assigned. A
                  // thumbnail created just above therefore contributes sizes of 0 unless the
                  // thumbnail URL supplied them.
                  if(!TextUtils.isEmpty(thumbAttachment.getLocalPath())) {
                     if(msgContent.getWidth(1) == 0) {
                        msgContent.setWidth(1, thumbWidth);
                     }

                     if(msgContent.getHeight(1) == 0) {
                        msgContent.setHeight(1, thumbHeight);
                     }

                     if(TextUtils.isEmpty(thumbAttachment.getMimeType())) {
                        thumbAttachment.setMimeType(ImageUtil.getMimeType(thumbOptions));
                     }
                  }
               }

            }
         }
      });
      // Handler for type 105 (VideoMsgBody). It measures the local file of attachment 1 and fills
      // width, height and mime type when they are unset. It then always repoints the attachment to
      // the file returned by ThumbnailUtils.getThumailFile, named with _comp.jpg or _comp.png,
      // e.g. /v/c.jpg gives /v/c_comp.jpg. Without a local path, nothing changes.
      map.put(105, new MessageBuildHelpHandler() {
         public static transient volatile IpChange $ipChange;

         @Override
         public void handle(Message message) {
            IpChange change = $ipChange;
            if(change != null) {
               change.ipc$dispatch("handle.(Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this, message});
            } else {
               VideoMsgBody msgContent = (VideoMsgBody)message.getMsgContent();
               Attachment attachment = msgContent.getAttachment(1);
               String localPath = attachment.getLocalPath();
               Options options = new Options();
               boolean decoded = false;
               if(!TextUtils.isEmpty(localPath)) {
                  options.inJustDecodeBounds = true;
                  BitmapFactory.decodeFile(localPath, options);
                  decoded = true;
               }

               if(decoded) {
                  if(msgContent.getWidth() == 0) {
                     msgContent.setWidth(options.outWidth);
                  }

                  if(msgContent.getHeight() == 0) {
                     msgContent.setHeight(options.outHeight);
                  }

                  if(TextUtils.isEmpty(attachment.getMimeType())) {
                     attachment.setMimeType(ImageUtil.getMimeType(options));
                  }

                  String compPath = localPath.replace(".jpg", "_comp.jpg");
                  attachment.setLocalPath(ThumbnailUtils.getThumailFile(localPath, compPath.replace(".png", "_comp.png"), options, false));
               }

            }
         }
      });
      // Handler for type 116 (GeoMsgBody). When a local path exists, it always overwrites the
      // location picture size with the decoded bounds. It maps image/png to png and image/jpeg to
      // jpg, leaving the mime type untouched for other types. It stores the file length, which
      // java.io.File reports as 0 for a missing file.
      map.put(116, new MessageBuildHelpHandler() {
         public static transient volatile IpChange $ipChange;

         @Override
         public void handle(Message message) {
            IpChange change = $ipChange;
            if(change != null) {
               change.ipc$dispatch("handle.(Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this, message});
            } else {
               GeoMsgBody msgContent = (GeoMsgBody)message.getMsgContent();
               Attachment attachment = msgContent.getAttachment();
               String localPath = attachment.getLocalPath();
               Options options = new Options();
               boolean decoded = false;
               if(!TextUtils.isEmpty(localPath)) {
                  options.inJustDecodeBounds = true;
                  BitmapFactory.decodeFile(localPath, options);
                  decoded = true;
               }

               if(decoded) {
                  msgContent.setLocationPicWidth(options.outWidth);
                  msgContent.setLocationPicHeight(options.outHeight);
                  if(TextUtils.equals("image/png", options.outMimeType)) {
                     attachment.setMimeType("png");
                  } else if(TextUtils.equals("image/jpeg", options.outMimeType)) {
                     attachment.setMimeType("jpg");
                  }

                  attachment.setFileSize((new File(localPath)).length());
               }

            }
         }
      });
   }

   /**
    * Returns {width, height} parsed from url, or null for an empty url. Three formats are read: a
    * -W-H. segment; otherwise, for URLs containing &, either the last &-part as WxH or, for
    * interface.im hosts, the width= and height= query parameters. Parse errors are logged and
    * leave the sizes at 0.
    */
   public static int[] getImageInfoFromUrl(String url, int... defaultSize) {
      IpChange change = $ipChange;
      if(change != null) {
         return (int[])change.ipc$dispatch("getImageInfoFromUrl.(Ljava/lang/String;[I)[I", new Object[]{url, defaultSize});
      } else if(android.text.TextUtils.isEmpty(url)) {
         return null;
      } else {
         int width = 0;
         int height = 0;

         try {
            // Example: .../img-640-480.jpg matches, giving width 640 and height 480.
            if(isNewTypePicUrl(url)) {
               // new style urls carry the size as "-<width>-<height>."
               Matcher matcher = Pattern.compile("-(\\d+)-(\\d+)\\.").matcher(url);
               if(matcher.find()) {
                  width = Integer.parseInt(matcher.group(1));
                  height = Integer.parseInt(matcher.group(2));
               }
            } else {
               String[] parts = url.split("&");
               // A URL without & leaves both sizes at 0, which ends in the default size.
               if(parts.length > 1) {
                  if(!url.toLowerCase().startsWith("http://interface.im") && !url.toLowerCase().startsWith("https://interface.im")) {
                     // last part holds "<width>x<height>"
                     height = Integer.parseInt(parts[parts.length - 1].split("x")[1]);
                     width = Integer.parseInt(parts[parts.length - 1].split("x")[0]);
                  } else {
                     String[] params = url.split("\\?")[1].split("&");
                     for(int index = 0; index < params.length; ++index) {
                        if(params[index].startsWith("width")) {
                           width = Integer.parseInt(params[index].split("=")[1]);
                        }

                        if(params[index].startsWith("height")) {
                           height = Integer.parseInt(params[index].split("=")[1]);
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
            MessageLog.e("MessageBuildHelper", "Parse Error Img Load DefaultSize " + e.getMessage());
         }

         // Example: a failed parse with defaultSize {100, 50} returns {100, 50}; with no defaults
         // or invalid ones, it returns {200, 200}.
         if(width <= 0 || height <= 0) {
            if(defaultSize.length == 2 && defaultSize[0] > 0 && defaultSize[1] > 0) {
               width = defaultSize[0];
               height = defaultSize[1];
            } else {
               width = 200;
               height = 200;
            }
         }

         return new int[]{width, height};
      }
   }

   /**
    * True when the url contains -digits-digits. anywhere, which is the same pattern
    * getImageInfoFromUrl then extracts.
    */
   private static boolean isNewTypePicUrl(String url) {
      IpChange change = $ipChange;
      return change != null?((Boolean)change.ipc$dispatch("isNewTypePicUrl.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue():Pattern.compile("-(\\d+)-(\\d+)\\.").matcher(url).find();
   }

   /**
    * Entry point: runs the handler registered for the message's type, if there is one; messages of
    * any other type are left unchanged.
    */
   public static void fullfillImageData(Message message) {
      IpChange change = $ipChange;
      if(change != null) {
         change.ipc$dispatch("fullfillImageData.(Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{message});
      } else {
         if(map.containsKey(Integer.valueOf(message.getMsgType()))) {
            map.get(Integer.valueOf(message.getMsgType())).handle(message);
         }

      }
   }

   public interface MessageBuildHelpHandler {
      void handle(Message message);
   }
}
