/*
 * Robolectric tests that launch MainActivity and call JSBridge's static methods, then read what
 * reached JavaScript from the log lines that ExportJavaFunction writes under its tag. Each test
 * first clears JSBridge's init fields and the SDKManager singleton, then sets up a fresh activity,
 * because static state would otherwise carry over from the previous test. Checks on the splash and
 * the clipboard come after idle(), so that work posted to the main looper has run.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import cn.ewan.supersdk.openapi.SDKManager;
import com.welvezo.zcylt086.esj.wxapi.WXEntryActivity;
import layaair.game.browser.ExportJavaFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    /**
     * Has all three keys that init needs, each non-empty, so init with this JSON is expected to
     * succeed.
     */
    private static final String INIT = "{\"appId\":\"a1\",\"signKey\":\"k1\",\"packetId\":\"p1\"}";
    /**
     * A complete role, whose five fields the report test expects to find in SDKManager's log in
     * this order.
     */
    private static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"S\",\"roleId\":\"r1\",\"roleName\":\"R\",\"roleLevel\":\"9\"}";

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // JSBridge's statics outlive a single test, so a previous test's init would otherwise let
        // login succeed here.
        JSBridge._InitData = null;
        JSBridge.hasInit = false;
        // releaseSDK clears the initialised flag and the stored login callback, and setPaid(false)
        // makes pay fail until a test switches it on.
        SDKManager.getInstance().releaseSDK(null);
        SDKManager.getInstance().setPaid(false);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume, so the splash is already showing when a test
        // begins.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    /** The values JS got through the named function, oldest first. */
    private static List<String> js(String function) {
        // A message reads "JSBridge <function> <value>", so stripping this prefix leaves the
        // value. The trailing space stops the name from also matching a longer name that begins
        // with it.
        String prefix = "JSBridge " + function + " ";
        List<String> values = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExportJavaFunction.TAG)) {
            if (item.msg.startsWith(prefix)) {
                values.add(item.msg.substring(prefix.length()));
            }
        }
        return values;
    }

    private static void idle() {
        // Under Robolectric, a task posted to the main looper runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsMainActivityWithSplash() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void initAnswersWithInitDataAndReplaysTheSameJson() throws Exception {
        JSBridge.doSDKInit(INIT);
        // A repeated init must answer success again with the same JSON text.
        JSBridge.doSDKInit(INIT);
        List<String> answers = js("initSuccessCall");
        assertEquals(2, answers.size());
        JSONObject data = new JSONObject(answers.get(0));
        assertEquals("a1", data.getString("appId"));
        assertEquals("p1", data.getString("packetId"));
        assertEquals(answers.get(0), answers.get(1));
    }

    @Test
    public void initFailsOnEmptyValueAndOnMissingKey() {
        JSBridge.doSDKInit("{\"appId\":\"\",\"signKey\":\"k1\",\"packetId\":\"p1\"}");
        assertEquals(1, js("initFailCall").size());
        JSBridge.doSDKInit("{\"appId\":\"a1\",\"packetId\":\"p1\"}");
        assertEquals(2, js("initFailCall").size());
        assertTrue(js("initSuccessCall").isEmpty());
        // Neither the empty appId nor the missing signKey sets hasInit, so it is set only after a
        // successful init.
        assertFalse(JSBridge.hasInit);
    }

    @Test
    public void loginNeedsInitThenLogoutReachesTheLoginCallback() throws Exception {
        JSBridge.doSDKLogin();
        // Before init, login fails with an error whose text carries a code.
        assertTrue(js("loginFailCall").get(0).contains("code="));
        JSBridge.doSDKInit(INIT);
        JSBridge.doSDKLogin();
        JSONObject user = new JSONObject(js("loginSuccessCall").get(0));
        // userId is the SDK's unique id for this process, so it matches getSdkUniqueId().
        assertEquals(SDKManager.getInstance().getSdkUniqueId(), user.getString("userId"));
        // Logout reaches the callback that the successful login stored, and JS sees it as
        // onLogoutCall.
        JSBridge.logout();
        assertEquals(1, js("onLogoutCall").size());
    }

    @Test
    public void payEchoesTheOrderUnpaidUntilTheStandInIsPaid() throws Exception {
        String order = "{\"amount\":\"6\",\"productName\":\"gems\",\"productCount\":1,\"productId\":\"g6\","
                + "\"orderNo\":\"o1\",\"sign\":\"x\",\"extend\":\"e\",\"roleInfo\":" + ROLE + "}";
        JSBridge.doSDKPay(order);
        // An unpaid order fails, and the failure still carries the order's orderNo back to JS.
        assertEquals("o1", new JSONObject(js("payFailCall").get(0)).getString("orderNo"));
        SDKManager.getInstance().setPaid(true);
        JSBridge.doSDKPay(order);
        // On success JS gets the order's JSON; both sides go through JSONObject.toString, so they
        // share one format.
        assertEquals(new JSONObject(order).toString(), js("paySuccessCall").get(0));
        // An order without the other fields fails even though paid is now true, JS gets the raw
        // input back unchanged, and no second success is sent.
        JSBridge.doSDKPay("{\"amount\":\"6\"}");
        assertEquals("{\"amount\":\"6\"}", js("payFailCall").get(1));
        assertEquals(1, js("paySuccessCall").size());
    }

    @Test
    public void deviceIdIsTheSameAtEachCall() {
        JSBridge.getDataInfo();
        JSBridge.getDataInfo();
        List<String> ids = js("getDataInfoCall");
        assertEquals(SDKManager.getInstance().getSdkUniqueId(), ids.get(0));
        // Repeated calls give the same id, the SDK's unique id.
        assertEquals(ids.get(0), ids.get(1));
    }

    @Test
    public void reportedRoleReachesTheSdkEvenWithoutRoleLevel() {
        JSBridge.reportGameInfo("{\"eventType\":2,\"extend\":\"e\",\"roleInfo\":" + ROLE + "}");
        JSBridge.reportGameInfo("{\"eventType\":3,\"extend\":\"e\",\"roleInfo\":{\"roleId\":\"r2\"}}");
        // In SDKManager only reportGameInfo logs under this tag, so two entries mean neither
        // report was dropped, including the second, which has only a roleId.
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag(SDKManager.TAG);
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).msg.contains("eventType=2"));
        assertTrue(reports.get(0).msg.contains("serverId=s1, serverName=S, roleId=r1, roleName=R, roleLevel=9"));
        assertTrue(reports.get(1).msg.contains("roleId=r2"));
    }

    @Test
    public void exitReleasesTheSdkBeforeTellingJs() {
        JSBridge.doSDKInit(INIT);
        JSBridge.exit();
        assertEquals(1, js("onExitCall").size());
        // Login fails after exit, which shows that exit left the SDK uninitialised.
        JSBridge.doSDKLogin();
        assertEquals(1, js("loginFailCall").size());
    }

    @Test
    public void pauseAndResumeReachJsOnlyAfterInit() {
        // A pause and resume before init reach JS nothing, so the counts of 1 below come only from
        // the cycle after init.
        controller.pause().resume();
        assertTrue(js("onApkPause").isEmpty());
        JSBridge.doSDKInit(INIT);
        controller.pause().resume();
        assertEquals(1, js("onApkPause").size());
        assertEquals(1, js("onApkResume").size());
    }

    @Test
    public void splashFollowsJsAndHides() {
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.showTips("loading assets");
        // 45.9 is shown as "45%": the value is truncated to an int, not rounded.
        JSBridge.loading(45.9);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        // The four calls above are checked only after this, once their posted work has run.
        idle();
        assertEquals("loading assets", splash.mTipsView.getText().toString());
        assertEquals("45%", splash.mPercentView.getText().toString());
        assertEquals(Color.RED, splash.mPercentView.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
        JSBridge.showTextInfo(false);
        idle();
        // showTextInfo(false) sets GONE, not INVISIBLE.
        assertEquals(View.GONE, splash.mTipsView.getVisibility());
        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void clipboardTakesTheText() {
        JSBridge.setClipboardData("invite-42");
        idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // After the copy, JS receives "1".
        assertEquals("1", js("ClipboardDataCall").get(0));
    }

    @Test
    public void notchInfoCarriesSdkVersion() throws Exception {
        JSBridge.getNotchInfo();
        JSONObject notch = new JSONObject(js("notchInfoCall").get(0));
        assertTrue(notch.has("hasNotch"));
        assertEquals(35, notch.getInt("sdkVersion"));
    }

    @Test
    public void weChatReplyActivityResolvesAndFinishes() {
        Intent reply = new Intent().setClassName(context.getPackageName(), WXEntryActivity.class.getName());
        // A non-null result shows that the explicit intent resolves, so the activity is declared;
        // building it runs onCreate, after which it must already be finishing.
        ResolveInfo info = context.getPackageManager().resolveActivity(reply, 0);
        assertNotNull(info);
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, reply).create().get();
        assertTrue(wx.isFinishing());
    }
}
