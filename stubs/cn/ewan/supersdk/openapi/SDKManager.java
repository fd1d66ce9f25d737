// Stand-in for the channel SDK (sign-in and billing) that the game shell calls.
// No sign-in or billing server is reached: login answers with the device's id, and pay answers
// unpaid unless a test has called setPaid(true).
package cn.ewan.supersdk.openapi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class SDKManager {

    public static final String TAG = "SDKManager";

    private static final SDKManager INSTANCE = new SDKManager();

    private final String sdkUniqueId = UUID.randomUUID().toString();
    private boolean initialised;
    private boolean paid;
    private LoginCallbackV2 loginCallback;

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, InitConfig config, InitCallback cb) {
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.signKey) || TextUtils.isEmpty(config.packetId)) {
            cb.onInitFailed(new ErrorInfo(-1, "appId, signKey and packetId are required"));
            return;
        }
        initialised = true;
        cb.onInitSuccess(new InitData(config.appId, config.packetId));
    }

    public void login(Activity activity, LoginCallbackV2 cb) {
        if (!initialised) {
            cb.onLoginFailed(new ErrorInfo(-2, "SDK not initialised"));
            return;
        }
        loginCallback = cb;
        cb.onLoginSuccess(new UserData(sdkUniqueId, UUID.randomUUID().toString()));
    }

    public boolean isSwitchAccountSupported(Activity activity) {
        return true;
    }

    public void logout(Activity activity) {
        if (loginCallback != null) {
            LoginCallbackV2 cb = loginCallback;
            loginCallback = null;
            cb.onLogout();
        }
    }

    /** Only a test calls this: the stand-in answers unpaid until then. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, PaymentCallbackV2 cb) {
        if (paid) {
            cb.onPaymentCompleted();
        } else {
            cb.onPaymentFailed(new ErrorInfo(-3, "no billing service: order " + order.orderNo + " unpaid"));
        }
    }

    public String getSdkUniqueId() {
        return sdkUniqueId;
    }

    public void reportGameInfo(Activity activity, GameInfo info) {
        Log.d(TAG, "reportGameInfo eventType=" + info.eventType + ", extend=" + info.extend + ", " + info.roleInfo);
    }

    public void exit(Activity activity, ExitCallback cb) {
        cb.onExitGame();
    }

    public void releaseSDK(Activity activity) {
        initialised = false;
        loginCallback = null;
    }
}
