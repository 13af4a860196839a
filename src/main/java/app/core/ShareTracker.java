/*
 * Records the upload and publish stages of a shared video as events on the Page_Taopai page, which
 * comes from TaopaiPageTracker's default constructor. Each Begin method stamps a start time into a
 * field of the ShareVideoInfo and sends a begin event. The matching Success or Failure method then
 * sends a result event carrying the time elapsed since that stamp. All these events go through
 * buildShareHit, which copies the video's URL parameters and identifying fields, and then through
 * the inherited sendHit. Failure paths also pass the error to reportFailure, which turns it into a
 * code and message for the inherited commitFail.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.ut.mini.UTHitBuilders;

import java.util.Map;
import java.util.concurrent.CancellationException;

public class ShareTracker extends TaopaiPageTracker
{
    public static transient volatile IpChange $ipChange;
    /**
     * Mode labels. Within this class the mode argument reaches output only through
     * trackPublishFailure, which puts it in front of the failure message.
     */
    public static final String PUBLISH_MODE_ADD_VIDEO = "AddVideo";
    public static final String PUBLISH_MODE_BIND_GOODS = "BindGoods";
    public static final String PUBLISH_MODE_MATERIAL = "MaterialSave";
    public static final String PUBLISH_MODE_WEITAO = "Weitao";
    /**
     * Shared instance, created with the default Page_Taopai page name and spm value.
     */
    public static final ShareTracker TRACKER = new ShareTracker();

    private UTHitBuilders.a buildShareHit(String s, ShareVideoInfo shareVideoInfo)
    {
        if (null != $ipChange)
            return (UTHitBuilders.a) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)Lcom/ut/mini/UTHitBuilders$a;", new Object[] {
                this, s, shareVideoInfo
            });
        else
        {
            // newEventBuilder prefixes the page name, so "publish-begin" becomes the event
            // "Page_Taopai_publish-begin".
            UTHitBuilders.a builder = newEventBuilder(s);

            // urlParams are applied first and the fixed video fields after them, so for any key
            // present in both, the fixed field is set last. shareVideoInfo must be non-null, since
            // its fields are read unconditionally.
            if (shareVideoInfo.urlParams != null)
            {
                for (Map.Entry<String, String> entry : shareVideoInfo.urlParams.entrySet())
                {
                    builder.setProperty(entry.getKey(), entry.getValue());
                }

            }
            // itemIds is sent under the key itemId, and mUploadVideoBizCode and mBizType are sent
            // under bizCode and bizType.
            builder.setProperty("videoId", shareVideoInfo.videoId).setProperty("fileId", shareVideoInfo.fileId).setProperty("srcScene", shareVideoInfo.srcScene).setProperty("templateId", shareVideoInfo.templateId).setProperty("itemId", shareVideoInfo.itemIds).setProperty("bizScene", shareVideoInfo.bizScene).setProperty("bizCode", shareVideoInfo.mUploadVideoBizCode).setProperty("bizType", shareVideoInfo.mBizType).setProperty("session", shareVideoInfo.session);
            return builder;
        }
    }

    private void sendShareHit(String s, ShareVideoInfo shareVideoInfo)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[] {
                this, s, shareVideoInfo
            });
        else
            sendHit(buildShareHit(s, shareVideoInfo));
    }

    private void sendShareResult(String s, ShareVideoInfo shareVideoInfo, Throwable tr, long l)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;J)V", new Object[] {
                    this, s, shareVideoInfo, tr, Long.valueOf(l)
            });
        }
        else
        {
            UTHitBuilders.a builder = buildShareHit(s, shareVideoInfo);
            // The elapsed time goes out as a decimal string, e.g. 1523 becomes "1523". errorMsg is
            // added only when a Throwable is passed, so success results carry no error key.
            builder.setProperty("elapsedTime", l + "");
            if (tr != null)
                builder.setProperty("errorMsg", tr.getMessage());
            sendHit(builder);
        }
    }

    public void trackUploadVideoBegin(ShareVideoInfo shareVideoInfo)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[] {
                this, shareVideoInfo
            });
        else
        {
            // The start stamp is kept on the ShareVideoInfo. trackUploadVideoSuccess or
            // trackUploadVideoFailure must get the same object after this call for their elapsed
            // time to measure this upload.
            shareVideoInfo.videoUploadStartTime = elapsedTime();
            sendShareHit("upload_video-begin", shareVideoInfo);
        }
    }

    /**
     * The elapsed time is the current elapsedTime() minus videoUploadStartTime, e.g. stamps of
     * 1000 and 3500 give 2500.
     */
    public void trackUploadVideoSuccess(ShareVideoInfo shareVideoInfo)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[] {
                this, shareVideoInfo
            });
        else
            sendShareResult("upload_video-succeed", shareVideoInfo, null, elapsedTime() - shareVideoInfo.videoUploadStartTime);
    }

    public void trackUploadVideoFailure(ShareVideoInfo shareVideoInfo, Throwable tr)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;)V", new Object[] {
                this, shareVideoInfo, tr
            });
        else
        {
            // The result event is sent before the failure report. reportFailure gets an empty
            // prefix, so for an ordinary exception its message reads " : " followed by the
            // exception message.
            sendShareResult("upload_video-failed", shareVideoInfo, tr, elapsedTime() - shareVideoInfo.videoUploadStartTime);
            reportFailure("Video_Upload", tr, "");
        }
    }

    public void trackUploadCoverBegin(ShareVideoInfo shareVideoInfo)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[] {
                this, shareVideoInfo
            });
        else
        {
            // Cover uploads use their own posterUploadStartTime, so timing a cover does not
            // disturb the video upload's start stamp on the same object.
            shareVideoInfo.posterUploadStartTime = elapsedTime();
            sendShareHit("upload_cover-begin", shareVideoInfo);
        }
    }

    public void trackUploadCoverSuccess(ShareVideoInfo shareVideoInfo)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;)V", new Object[] {
                this, shareVideoInfo
            });
        else
            sendShareResult("upload_cover-succeed", shareVideoInfo,null, elapsedTime() - shareVideoInfo.posterUploadStartTime);
    }

    public void trackUploadCoverFailure(ShareVideoInfo shareVideoInfo, Throwable tr, String s)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/Throwable;Ljava/lang/String;)V", new Object[] {
                this, shareVideoInfo, tr, s
            });
        else
        {
            // Cover failures are filed under Image_Publish with an empty message prefix.
            sendShareResult("upload_cover-failed", shareVideoInfo, tr, elapsedTime() - shareVideoInfo.posterUploadStartTime);
            reportFailure("Image_Publish", tr, "");
        }
    }

    public void trackPublishBegin(ShareVideoInfo shareVideoInfo,String mode)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/String;)V", new Object[] {
                this, shareVideoInfo, mode
            });
        else
        {
            // publishStartTime is the stamp that trackPublishSuccess and trackPublishFailure
            // subtract from.
            shareVideoInfo.publishStartTime = elapsedTime();
            sendShareHit("publish-begin", shareVideoInfo);
        }
    }

    public void trackPublishSuccess(ShareVideoInfo shareVideoInfo,String mode)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/String;)V", new Object[] {
                this, shareVideoInfo, mode
            });
        else
            sendShareResult("publish-succeed", shareVideoInfo, null, elapsedTime() - shareVideoInfo.publishStartTime);
    }

    public void trackPublishFailure(ShareVideoInfo shareVideoInfo, String mode, Throwable tr)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/share/model/ShareVideoInfo;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[] {
                this, shareVideoInfo, mode, tr
            });
        else
        {
            sendShareResult("publish-failed", shareVideoInfo, tr, elapsedTime() - shareVideoInfo.publishStartTime);
            // Here mode becomes the message prefix, e.g. mode "Weitao" and message "timeout" give
            // "Weitao : timeout".
            reportFailure("Publish", tr, mode);
        }
    }

    public void trackImageUploadSuccess(String s)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[] {
                this, s
            });
        else
        {
            // Image uploads send a bare event with no ShareVideoInfo fields, through trackEvent
            // and the inherited sendHit.
            trackEvent("image_upload-succeed");
        }
    }

    public void trackImageUploadFailure(Throwable tr, String s)
    {
        if (null != $ipChange)
            $ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;Ljava/lang/String;)V", new Object[] {
                this, tr, s
            });
        else
        {
            trackEvent("image_upload-failed");
            reportFailure("Image_Upload", tr, "");
        }
    }

    private void reportFailure(String s, Throwable tr, String s1)
    {
        if (null != $ipChange)
        {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Throwable;Ljava/lang/String;)V", new Object[] {
                    this, s, tr, s1
            });
        }else
        {
            String s2;
            String s3;
            // UploaderTaskException and any other Throwable get code "3". CancellationException
            // gets code "0" with the fixed message "onCancel" and no prefix.
            if(tr instanceof UploaderTaskException)
            {
                s2 = "3";
                // For uploader errors the message uses error.c rather than getMessage().
                s3 = s1 + " : " + ((UploaderTaskException)tr).error.c;
            }else
            if(tr instanceof CancellationException)
            {
                s2 = "0";
                s3 = "onCancel";
            }else
            {
                s2 = "3";
                s3 = s1 + " : " + tr.getMessage();
            }
        // commitFail receives the category s, an empty second argument, the code and the message.
        commitFail(s, "", s2, s3);
        }
    }
}
