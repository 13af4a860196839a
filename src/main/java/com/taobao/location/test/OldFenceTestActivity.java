/*
 * Offers one "detect" button that queries data for a single fixed fence ID off the UI thread.
 * FenceQueryTask builds a client from the activity and requests geometry, Wi-Fi and iBeacon data.
 * It repeats the three requests up to five times while all three results are null, then appends
 * each returned string, or null, to the log. Methods hand off to $ipChange first when one is set.
 */
package com.taobao.location.test;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.fence.client.TBFenceClient;
import com.taobao.fence.common.FenceDataDTO;

import java.util.LinkedList;
import java.util.List;

public final class OldFenceTestActivity extends BaseTestToolActivity {
  public static transient volatile IpChange $ipChange;
  /**
   * Context handed to TBFenceClient.newInstance on the background thread.
   */
  private OldFenceTestActivity instance;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    } else {
      super.onCreate(savedInstanceState);

      instance = this;
      showButton(0, "detect", new View.OnClickListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
          } else {
            // Each click starts a separate task, so repeated clicks run independent queries.
            new FenceQueryTask().execute(new Void[0]);
          }
        }
      });
    }
  }

  /**
   * Only onCreate can be reached this way; any other name throws InstantReloadException.
   */
  public static Object ipc$super(OldFenceTestActivity activity, String name, Object... args)
      throws InstantReloadException {
    switch (name.hashCode()) {
      case -641568046:
        activity.super$onCreate((Bundle) args[0]);
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()), "com/taobao/location/test/OldFenceTestActivity"));
    }
  }

  public final class FenceQueryTask extends AsyncTask {
    public static transient volatile IpChange $ipChange;

    private FenceQueryTask() {
    }

    @Override
    public Object doInBackground(Object[] objArr) {
      return queryFences((Void[]) objArr);
    }

    public Void queryFences(Void... params) {
      IpChange change = $ipChange;
      if (change != null) {
        return (Void) change.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
      }
      TBFenceClient client = TBFenceClient.newInstance(instance);
      List<String> wantedFence = new LinkedList<>();
      wantedFence.add("17320508-0756-8877-2935-274463415059");
      // Upper bound on query rounds; each round issues all three requests.
      int retry = 5;
      FenceDataDTO dataDTO_g = null;
      FenceDataDTO dataDTO_w = null;
      FenceDataDTO dataDTO_b = null;
      // Ends as soon as any one result is non-null or after five rounds; e.g. if only Wi-Fi
      // answers in round two, the loop stops there with the other two possibly null.
      while (dataDTO_g == null && dataDTO_w == null && dataDTO_b == null && retry > 0) {
        dataDTO_g = client.getData(-1L,
            wantedFence, TBFenceClient.TypeEnum.GEOMETRY);
        dataDTO_w = client.getData(-1L,
            wantedFence, TBFenceClient.TypeEnum.WIFI);
        dataDTO_b = client.getData(-1L,
            wantedFence, TBFenceClient.TypeEnum.IBEACON);
        retry--;
      }

      // any of the three may still be null when the loop stops
      appendLog(false, "gps", new Object[]{dataDTO_g == null ? null : dataDTO_g.locationStr});
      appendLog(false, "wifi", new Object[]{dataDTO_w == null ? null : dataDTO_w.wifiStr});
      appendLog(false, "beacon", new Object[]{dataDTO_b == null ? null : dataDTO_b.ibeaconStr});
      // The task produces no value; its only effect is the log output.
      return null;
    }
  }

  private void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }
}
