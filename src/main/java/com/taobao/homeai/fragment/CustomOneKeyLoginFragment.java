/*
 * Extends the one-key login fragment and keeps all of its inherited behavior unchanged.
 */
package com.taobao.homeai.fragment;

import com.ali.user.mobile.login.ui.OneKeyLoginFragment;

public class CustomOneKeyLoginFragment extends OneKeyLoginFragment {

}
