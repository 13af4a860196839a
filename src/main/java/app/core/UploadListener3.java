package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.UgcPic;
import com.uploader.export.b;
import com.uploader.export.c;
import com.uploader.export.g;
import com.uploader.export.h;

import java.util.concurrent.CountDownLatch;

public class UploadListener3 implements b {

    public static transient volatile IpChange $ipChange;

    private final UploadTask2 uploadTask;
    private final UgcPic pic;
    private final CountDownLatch latch;

    public UploadListener3(UploadTask2 uploadTask, UgcPic pic, CountDownLatch latch) {

        this.uploadTask = uploadTask;

        this.pic = pic;
        this.latch = latch;
    }

    @Override
    public void a(g uploadBaseInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;)V",new Object[]{this,uploadBaseInfo});
        }
    }

    @Override
    public void b(g uploadBaseInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("b.(Lcom/uploader/export/g;)V",new Object[]{this,uploadBaseInfo});
        }
    }

    @Override
    public void c(g uploadBaseInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("c.(Lcom/uploader/export/g;)V",new Object[]{this,uploadBaseInfo});
        }
    }

    @Override
    public void d(g uploadBaseInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("d.(Lcom/uploader/export/g;)V",new Object[]{this,uploadBaseInfo});
        }
    }

    @Override
    public void a(g uploadBaseInfo, int uploadedBytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;I)V",new Object[]{this,uploadBaseInfo, uploadedBytes});
        }
    }

    @Override
    public void a(g uploadBaseInfo, c result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;Lcom/uploader/export/c;)V",new Object[]{this,uploadBaseInfo, result});
        }else {
            if (result != null && !TextUtils.isEmpty(result.b())) {
                pic.setFrom("Remote");
                pic.setRemotePath(result.b());
                pic.setRemoteWidth(pic.getCompressWidth());
                pic.setRemoteHeight(pic.getCompressHeight());
            }
            latch.countDown();
        }
    }

    @Override
    public void a(g uploadBaseInfo, h error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/uploader/export/g;Lcom/uploader/export/h;)V",new Object[]{this,uploadBaseInfo, error});
        }else {
            latch.countDown();
        }
    }

    @Override
    public void e(g uploadBaseInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("e.(Lcom/uploader/export/g;)V",new Object[]{this,uploadBaseInfo});
        }else {
            latch.countDown();
        }
    }
}
