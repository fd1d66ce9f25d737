/*
 * Builds a full-screen black panel that cannot be cancelled, with two white text lines at its
 * bottom centre, the tips line above the percentage line. The public setters restyle those lines,
 * change the text, hide the lines or dismiss the panel.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers the screen while the game loads, with a tips line and a percentage line.
 */
public class SplashDialog extends Dialog {

    /**
     * Package-private, so code in package demo, such as the tests, can read the views directly.
     */
    final LinearLayout mLayout;
    final TextView mTipsView;
    final TextView mPercentView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // The back key cannot close the panel, so only dismissSplash or dismiss removes it.
        setCancelable(false);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mLayout.setBackgroundColor(Color.BLACK);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout.addView(mTipsView);
        mLayout.addView(mPercentView);
        setFontColor(Color.WHITE);
        setPercent(0);
        setContentView(mLayout);
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void showTips(String tips) {
        mTipsView.setText(tips);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    /**
     * Shows the integer followed by a percent sign, so 45 gives "45%"; there is no clamping, so
     * 120 shows "120%".
     */
    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
    }

    /**
     * Both lines change together, and GONE rather than INVISIBLE means they take up no space while
     * hidden.
     */
    public void showTextInfo(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
