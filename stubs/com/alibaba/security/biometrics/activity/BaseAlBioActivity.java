// Stand-in for the face biometrics SDK's base screen (com.alibaba.security.biometrics.activity.BaseAlBioActivity): the screen a check's presenters are bound to (the SDK's screens are in no file).
package com.alibaba.security.biometrics.activity;

import android.app.Activity;

public class BaseAlBioActivity extends Activity {
}
