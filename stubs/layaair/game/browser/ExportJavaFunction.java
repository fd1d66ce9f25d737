// Stand-in for the LayaAir engine's bridge to the game's JavaScript: it logs each value it would
// hand to JS, one line a call, under its own tag.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String functionName, Object value) {
        Log.d(TAG, cls.getSimpleName() + " " + functionName + " " + value);
    }
}
