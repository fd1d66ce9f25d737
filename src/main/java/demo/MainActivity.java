/*
 * Launch activity: on creation it registers itself with JSBridge and opens the full-screen loading
 * splash that JavaScript later drives through JSBridge, and it forwards each pause and resume to
 * JSBridge.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MainActivity extends Activity {

    /**
     * Static so that JSBridge and the tests can reach the splash without holding the activity;
     * each onCreate replaces it.
     */
    public static SplashDialog mSplashDialog = null;
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        // 游戏加载时的闪屏，由JS通过JSBridge控制
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
        isLoad = true;
        Log.d(JSBridge.TAG, "-----sdk-----启动完成");
    }

    public boolean isLoadState() {
        return isLoad;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.onResume();
    }
}
