/*
 * Connects a JavaScript game layer to a native SDK and to device services through static methods
 * only. Each entry point takes a JSON string or a primitive, builds the SDK's request objects,
 * calls SDKManager, and answers by passing a callback name and a string to
 * ExportJavaFunction.CallBackToJS, most often as JSON that toJsonByGetters builds by reflection.
 * mMainActivity starts null and is the activity passed to most SDK calls, so it has to be set
 * before them. doSDKInit fills _InitData and hasInit, and hasInit gates the pause and resume
 * notices. Splash and clipboard work is posted to a main-looper handler, and notch data comes from
 * window insets on API 28 and up, or from vendor classes by reflection below that.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import cn.ewan.supersdk.openapi.ErrorInfo;
import cn.ewan.supersdk.openapi.ExitCallback;
import cn.ewan.supersdk.openapi.GameInfo;
import cn.ewan.supersdk.openapi.InitCallback;
import cn.ewan.supersdk.openapi.InitConfig;
import cn.ewan.supersdk.openapi.InitData;
import cn.ewan.supersdk.openapi.LoginCallbackV2;
import cn.ewan.supersdk.openapi.OrderInfo;
import cn.ewan.supersdk.openapi.PaymentCallbackV2;
import cn.ewan.supersdk.openapi.RoleInfo;
import cn.ewan.supersdk.openapi.SDKManager;
import cn.ewan.supersdk.openapi.UserData;

import java.lang.reflect.Method;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Shared tag for every log line in this class.
     */
    public static final String TAG = "MainActivity";

    //全局handler，用来做界面交互
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Null until assigned elsewhere; onPause and onResume read it only after hasInit is true.
     */
    public static MainActivity mMainActivity = null;
    /**
     * Boxed, but initialised to false, so the unboxing in onPause and onResume never meets null.
     */
    public static Boolean hasInit = false;

    /**
     * Expects JSON holding appId, signKey and packetId; the result arrives later through
     * InitCallback, never as a return value.
     */
    public static void doSDKInit(String data) {
		// A second init call never reaches the SDK. It replays the cached result, as the same
		// getter JSON sent on the first success, and sets hasInit.
		if(_InitData != null)
		{
			Log.d(TAG, "已经初始化了，直接返回初始化");
			ExportJavaFunction.CallBackToJS(JSBridge.class, "initSuccessCall", toJsonByGetters(_InitData));
            hasInit = true;
			return;
		}
        try {
            // Malformed JSON throws here, so no InitConfig is built and the catch below reports
            // the failure.
            JSONObject initParams = new JSONObject(data);

            // 设置SDK初始化参数
            InitConfig mInitConfig = new InitConfig();
            // getString throws on a missing key, which abandons the whole init. The catch then
            // sends initFailCall with the parse error's message.
            mInitConfig.setAppId(initParams.getString("appId"));
            mInitConfig.setSignKey(initParams.getString("signKey"));
            mInitConfig.setPacketId(initParams.getString("packetId"));

            // Orientation, channel, package name and game version are fixed here whatever the JS
            // side sends.
            mInitConfig.setLandscape(false); // 设置游戏是否横屏（默认否）
            mInitConfig.setChannelId("");
            mInitConfig.setPackageName("");
            mInitConfig.setGameVersion("");
            Log.d(TAG, "-----sdk-----InitConfig "+data);
            // _InitData is set only on success, so after a failed init the next doSDKInit call
            // goes to the SDK again instead of replaying.
            SDKManager.getInstance().init(mMainActivity, mInitConfig, new InitCallback() {
                @Override
                public void onInitSuccess(InitData data) {
                    Log.d(TAG, "-----sdk-----初始化成功");
                    hasInit = true;
					_InitData = data;
					String SuccessData = toJsonByGetters(data);
                    Log.d(TAG, "-----sdk-----初始化成功"+SuccessData);
					ExportJavaFunction.CallBackToJS(JSBridge.class, "initSuccessCall", SuccessData);
                }

                @Override
                public void onInitFailed(ErrorInfo errorInfo) {
                    Log.d(TAG, "-----sdk-----初始化失败");
                    // Failure details go out as getter JSON of ErrorInfo, unlike the parse-failure
                    // path below.
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "initFailCall", toJsonByGetters(errorInfo));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "-----sdk-----初始化发送的数据解析失败");
            // This path sends plain exception text, not JSON, so initFailCall can carry either
            // shape.
            ExportJavaFunction.CallBackToJS(JSBridge.class, "initFailCall", e.getMessage());
        }
    }

    /**
     * One callback object handles login success, cancel, failure, logout and account switch, each
     * under its own JS callback name.
     */
    public static void doSDKLogin() {
        SDKManager sdkManager = SDKManager.getInstance();
        Log.d(TAG, "-----sdk-----调用登录页啊");
		sdkManager.login(mMainActivity, new LoginCallbackV2() {
			@Override
			public void onLoginSuccess(UserData userData) {
				// 登录成功
				String loginSuccess = toJsonByGetters(userData);
                Log.d(TAG, "-----sdk-----登录成功"+loginSuccess);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "loginSuccessCall", loginSuccess);
			}

			@Override
			public void onLoginCancel() {
				// 登录取消
                Log.d(TAG, "-----sdk-----登录取消");
                // Cancel carries an empty string, so the JS side gets no user data.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "LoginCancelCall", "");
			}

			@Override
			public void onLoginFailed(ErrorInfo errorInfo) {
                Log.d(TAG, "-----sdk-----登录失败");
                // Failure is sent as errorInfo.toString(), not as getter JSON.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "loginFailCall", errorInfo.toString());
			}

			@Override
			public void onLogout() {
				// 退出登录
                Log.d(TAG, "-----sdk-----登出");
                ExportJavaFunction.CallBackToJS(JSBridge.class, "onLogoutCall", "");
			}

			@Override
			public void onSwitchAccountSuccess(UserData userData) {
				// 切换账号成功
				String userDataSuccess = toJsonByGetters(userData);
                Log.d(TAG, "-----sdk-----切换成功"+userDataSuccess);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "onSwitchCall", userDataSuccess);
			}
		});
    }

    /**
     * When the SDK says account switching is unsupported, this returns without logging out and
     * sends nothing to JS.
     */
    public static void logout() {
        SDKManager sdkManager = SDKManager.getInstance();
        Boolean isSwitchAccount = sdkManager.isSwitchAccountSupported(mMainActivity);
        if (!isSwitchAccount) {
            Log.d(TAG, "不支持退出账号/切换账号");
            return;
        }
        sdkManager.logout(mMainActivity);
    }

    public static void doSDKPay(String data) {
        try {
            // Final so the payment callbacks can echo the request back.
            final JSONObject obj = new JSONObject(data);
            Log.d(TAG, "-----sdk-----请求支付:"+data);
            OrderInfo orderInfo = new OrderInfo();
            // Every order field is required. A missing key throws, no payment starts and JS
            // receives payFailCall with the request as it was sent.
            orderInfo.setAmount(obj.getString("amount"));
            orderInfo.setProductName(obj.getString("productName"));
            // org.json getInt also accepts a numeric string, such as "2", and fails on non-numeric
            // text.
            orderInfo.setProductCount(obj.getInt("productCount"));
            orderInfo.setProductId(obj.getString("productId"));
            orderInfo.setOrderNo(obj.getString("orderNo"));
            orderInfo.setSign(obj.getString("sign"));
            orderInfo.setExtend(obj.getString("extend"));
            // The roleInfo object itself is required; its fields are read leniently by
            // getRoleInfo.
            RoleInfo roleInfo = getRoleInfo(obj.getJSONObject("roleInfo"));
            orderInfo.setRoleInfo(roleInfo);
            SDKManager sdkManager = SDKManager.getInstance();
            sdkManager.pay(mMainActivity, orderInfo, new PaymentCallbackV2() {
                @Override
                public void onPaymentCompleted() {
                    Log.d(TAG, "-----sdk-----支付成功");
                    // Success echoes the request JSON rather than any SDK data.
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "paySuccessCall", obj.toString());
                }

                @Override
                public void onPaymentCanceled() {
                    Log.d(TAG, "-----sdk-----支付取消");
                    // Cancel and failure both use payFailCall with the same request JSON, so the
                    // JS side cannot tell them apart from the payload.
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "payFailCall", obj.toString());
                }

                @Override
                public void onPaymentFailed(ErrorInfo errorInfo) {
                    Log.d(TAG, "-----sdk-----支付失败");
					ExportJavaFunction.CallBackToJS(JSBridge.class, "payFailCall", obj.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "-----sdk-----支付发送的数据解析失败");
            // Here the raw input string is echoed, since it could not be parsed.
            ExportJavaFunction.CallBackToJS(JSBridge.class, "payFailCall", data);
        }
    }

    /**
     * Synchronous: reads the SDK unique id and reports it at once, with no init check here.
     */
    public static void getDataInfo() {
        SDKManager sdkManager = SDKManager.getInstance();
        String sdkUniqueId = sdkManager.getSdkUniqueId();
        Log.d(TAG, "-----sdk-----获取设备id:" + sdkUniqueId);
        ExportJavaFunction.CallBackToJS(JSBridge.class, "getDataInfoCall", sdkUniqueId);
    }

    /**
     * Fire-and-forget report; a parse failure is only logged and nothing goes back to JS.
     */
    public static void reportGameInfo(String data) {
        SDKManager sdkManager = SDKManager.getInstance();
        try {
            JSONObject gameInfoJson = new JSONObject(data);
            GameInfo gameInfo = new GameInfo();
            gameInfo.setEventType(gameInfoJson.getInt("eventType"));
            gameInfo.setExtend(gameInfoJson.getString("extend"));

            // A missing roleInfo throws at this log line, before anything is reported.
            Log.d(TAG, "-----sdk-----发送玩家信息:" + gameInfoJson.getJSONObject("roleInfo").toString());
            gameInfo.setRoleInfo(getRoleInfo(gameInfoJson.getJSONObject("roleInfo")));
            sdkManager.reportGameInfo(mMainActivity, gameInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "-----sdk-----发送玩家数据信息解析失败");
        }
    }

    /**
     * The SDK decides whether to exit; JS hears only of a confirmed exit.
     */
    public static void exit() {
        SDKManager sdkManager = SDKManager.getInstance();

        sdkManager.exit(mMainActivity, new ExitCallback() {
            @Override
            public void onExitGame() {
                // The SDK is released before JS is told, so the JS side should make no further SDK
                // calls after onExitCall.
                sdkManager.releaseSDK(mMainActivity);
                Log.d(TAG, "-----sdk-----已经退出成功");
                ExportJavaFunction.CallBackToJS(JSBridge.class, "onExitCall", "");
            }

            @Override
            public void onShowExitDialog() {

            }
        });
    }

    /**
     * optString yields an empty string for a missing key, so only roleLevel can throw; for
     * {"serverId":"1"} the result has serverId "1", empty name and ids, roleLevel unset, and the
     * error is only logged.
     */
    private static RoleInfo getRoleInfo(JSONObject roleInfo) {
        RoleInfo info = new RoleInfo();
        try {
            info.setServerId(roleInfo.optString("serverId"));
            info.setServerName(roleInfo.optString("serverName"));
            info.setRoleId(roleInfo.optString("roleId"));
            String rolename = roleInfo.optString("roleName");
            info.setRoleName(rolename == null ? " " : rolename);
            info.setRoleLevel(roleInfo.getString("roleLevel"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "-----sdk-----roleInfo发送的数据解析失败");
        }
        return info;
    }


    /**
     * The short-circuit skips mMainActivity until hasInit is true, so no notice is sent before
     * init succeeds.
     */
    public static void onPause() {
        Log.d(TAG, "-----sdk-----切后台");
        if (hasInit && mMainActivity.isLoadState()) {
            ExportJavaFunction.CallBackToJS(JSBridge.class, "onApkPause", "");
        }
    }

    /**
     * Same gate as onPause, so pause and resume notices come in pairs only once init has succeeded
     * and the activity reports its load state.
     */
    public static void onResume() {
        Log.d(TAG, "-----sdk-----后台切回来");
        if (hasInit && mMainActivity.isLoadState()) {
            ExportJavaFunction.CallBackToJS(JSBridge.class, "onApkResume", "");
        }
    }

    //-----------------------------------Splash 用到的Java方法-------------------------------------------------
    //隐藏
    public static void hideSplash() {
        // Dismissal runs on the main thread because of the handler post.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // color must be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB,
                // and it is parsed on the main thread inside the runnable.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void showTips(String tip) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTips(tip);
            }
        });
    }

    public static void bgColor(String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Only this splash setter skips the call when the dialog is null.
                if (MainActivity.mSplashDialog != null) {
                    MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
                }
            }
        });
    }

    public static void loading(double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 45.9 shows as 45.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }

    /**
     * Init result cache: filled on the first successful init and never cleared in this class.
     */
    public static InitData _InitData;

    /**
     * Success sends "1" to ClipboardDataCall; any exception is only logged and no callback is
     * sent.
     */
    public static void setClipboardData(final String text) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", text);
                    clipboard.setPrimaryClip(clip);
                    Log.d(TAG, "-----sdk-----字符串已复制到剪切板: " + text);
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "ClipboardDataCall", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "-----sdk-----复制到剪切板失败: " + e.getMessage());
                }
            }
        });
    }

    // 获取刘海屏信息
    public static void getNotchInfo() {
        getNotchInfoCall();
    }

    /**
     * Always reports every key, defaulting to false and 0, so the JS side can read the fields
     * without checking that they exist.
     */
    public static void getNotchInfoCall() {
        JSONObject notchInfoJson = new JSONObject();

        try {
            boolean hasNotch = false;
            int notchHeight = 0;
            int notchWidth = 0;
            int safeTop = 0;
            int safeBottom = 0;
            int left = 0;
            int right = 0;
            int bottom = 0;
            int top = 0;
            int sdkVersion = Build.VERSION.SDK_INT;

            // API 28 and up reads the cutout from the decor view's root insets.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9.0及以上且有刘海屏的情况
                WindowInsets insets = mMainActivity.getWindow().getDecorView().getRootWindowInsets();
                // Insets are null when the view is not attached, and the report then says no notch
                // with all zeros.
                if (insets != null) {
                    DisplayCutout notch = insets.getDisplayCutout();
                    if (notch != null) {
                        // Only the first bounding rectangle is used; its values are in pixels.
                        Rect rect = notch.getBoundingRects().get(0);

                        notchHeight = rect.height();
                        notchWidth = rect.width();
                        safeTop = notch.getSafeInsetTop();
                        safeBottom = notch.getSafeInsetBottom();
                        top = rect.top;
                        left = rect.left;
                        right = rect.right;
                        bottom = rect.bottom;
                        hasNotch = true;
                    }
                }
            } else {
                // Android 9.0以下，手动检测
                hasNotch = hasNotchInScreen();
                if (hasNotch) {
                    notchHeight = getNotchHeight();
                    notchWidth = getNotchWidth();
                }
            }

            notchInfoJson.put("hasNotch", hasNotch);
            notchInfoJson.put("notchHeight", notchHeight);
            notchInfoJson.put("notchWidth", notchWidth);
            notchInfoJson.put("safeTop", safeTop);
            notchInfoJson.put("safeBottom", safeBottom);
            notchInfoJson.put("left", left);
            notchInfoJson.put("right", right);
            notchInfoJson.put("top", top);
            notchInfoJson.put("bottom", bottom);
            notchInfoJson.put("sdkVersion", sdkVersion);

            Log.d(TAG, "-----sdk-----刘海屏信息: " + notchInfoJson.toString());
            ExportJavaFunction.CallBackToJS(JSBridge.class, "notchInfoCall", notchInfoJson.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "-----sdk-----刘海屏信息解析失败: " + e.getMessage());
        }
    }
    /**
     * Probes vendors in a fixed order, and the first probe whose class and method resolve returns
     * its answer, even false, so later probes run only after earlier ones throw.
     */
    private static boolean hasNotchInScreen() {
        try {
            // 华为机型
            Class hwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // A null result fails the unboxing, is caught, and the next probe runs.
            return (Boolean) get.invoke(null);
        } catch (Exception e) {
            // 继续其他厂商检测
        }

        try {
            // 小米机型
            Class spClass = Class.forName("android.os.SystemProperties");
            Method getMethod = spClass.getMethod("get", String.class);
            String result = (String) getMethod.invoke(spClass, "ro.miui.notch");
            return "1".equals(result);
        } catch (Exception e) {
            // 继续其他厂商检测
        }

        try {
            // vivo机型
            Class vivoClass = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = vivoClass.getMethod("isFeatureSupport", int.class);
            return (Boolean) isFeatureSupport.invoke(null, 0x00000020);
        } catch (Exception e) {
            // 继续其他厂商检测
        }

        try {
            // OPPO机型
            Class oppoClass = Class.forName("com.oppo.util.OppoNotchSizeUtil");
            Method hasNotchInScreen = oppoClass.getMethod("hasNotchInScreen");
            // Last probe; when it throws too, the method reports no notch.
            return (Boolean) hasNotchInScreen.invoke(null);
        } catch (Exception e) {
            // 检测不出是否有刘海屏，保守返回false
            return false;
        }
    }

    /**
     * Only the Huawei call is tried; index 1 of its size array is taken as height, and any failure
     * yields the fixed default.
     */
    private static int getNotchHeight() {
        try {
            // 华为机型获取刘海高度
            Class hwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            int[] ret = (int[]) get.invoke(null);
            return ret[1]; // 返回高度
        } catch (Exception e) {
            // 获取刘海屏高度失败，返回默认值
            return 88;
        }
    }

    /**
     * Same Huawei call as getNotchHeight, taking index 0 as width, with its own fixed default on
     * failure.
     */
    private static int getNotchWidth() {
        try {
            // 华为机型获取刘海宽度
            Class hwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            int[] ret = (int[]) get.invoke(null);
            return ret[0]; // 返回宽度
        } catch (Exception e) {
            // 获取刘海屏宽度失败，返回默认值
            return 320;
        }
    }

    // 简单的JSON转换工具方法
    private static String toJsonByGetters(Object obj) {
        // A null root gives the literal text "null"; nested calls never pass null, since null
        // values become JSONObject.NULL first.
        if (obj == null) {
            return "null";
        }
        try {
            JSONObject json = new JSONObject();
            // getMethods returns public methods including inherited ones, in no fixed order, so
            // key order in the output can vary.
            Method[] methods = obj.getClass().getMethods();
            for (Method method : methods) {
                String name = method.getName();
                try {
                    // getXxx() -> xxx
                    if (!name.equals("getClass") && name.startsWith("get") && method.getParameterTypes().length == 0
                            && !void.class.equals(method.getReturnType())) {
                        String key = name.substring(3);
                        // The key drops the prefix and lowers the first letter, so getUserId
                        // becomes userId; a method named just "get" throws here and is skipped by
                        // the inner catch.
                        key = key.substring(0, 1).toLowerCase() + key.substring(1);
                        Object value = method.invoke(obj);
                        if (value == null) {
                            json.put(key, JSONObject.NULL);
                        } else {
                            // 对于基本类型直接放，否则递归
                            if (isPrimitive(value)) {
                                json.put(key, value);
                            } else {
                                // The nested object is turned into text and parsed back into a
                                // JSONObject so it can sit as a nested value.
                                JSONObject nested = new JSONObject(toJsonByGetters(value));
                                json.put(key, nested);
                            }
                        }
                    }
                    // isXxx() -> xxx (布尔)
                    else if (name.startsWith("is") && method.getParameterTypes().length == 0
                            && (boolean.class.equals(method.getReturnType()) || Boolean.class.equals(method.getReturnType()))) {
                        String key = name.substring(2);
                        key = key.substring(0, 1).toLowerCase() + key.substring(1);
                        Object value = method.invoke(obj);
                        if (value == null) {
                            json.put(key, JSONObject.NULL);
                        } else {
                            json.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    // 跳过无法反射的方法
                    Log.d(TAG, "toJsonByGetters skip: " + name);
                }
            }
            return json.toString();
        } catch (Exception e) {
            Log.e(TAG, "toJsonByGetters error: " + e.getMessage());
            // Any failure outside the per-method catch gives an empty JSON object.
            return "{}";
        }
    }

    /**
     * These value types go into the JSON as they are, and every other non-null value is walked
     * recursively by toJsonByGetters.
     */
    private static boolean isPrimitive(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character;
    }
}
