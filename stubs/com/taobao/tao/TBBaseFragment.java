// Stand-in for the app framework's base fragment (com.taobao.tao.TBBaseFragment): a support-library Fragment the app's fragments extend.
package com.taobao.tao;

import android.support.v4.app.Fragment;

public class TBBaseFragment extends Fragment {
}
