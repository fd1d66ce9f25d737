// Stand-in for the channel SDK's WeChat reply activity: it logs the intent WeChat opened it with
// and finishes.
package com.cw.platform.core.wx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class BaseWxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseWxActivity", "WeChat reply: " + getIntent());
        finish();
    }
}
