/*
 * A WebView subclass that turns on JavaScript, wide-viewport and zoom settings, exposes a bridge
 * object to pages as "app", keeps same-host links inside the view and loads a fixed start page.
 * Each draw compares the page's content height with the last one seen and, on a change, sends it
 * through the handler to the content-height listener. The default listener and the bridge's swipe
 * callback both resize the view to that height times the scale read at construction. The scale is
 * static, so every instance shares the value set by the most recently constructed one.
 */
package com.telrodex.alpha.widget.WebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrodex.alpha.utils.jsbridge.BackListener;
import com.telrodex.alpha.utils.jsbridge.BuyListener;
import com.telrodex.alpha.utils.jsbridge.EarnListener;
import com.telrodex.alpha.utils.jsbridge.JsBridge;
import com.telrodex.alpha.utils.jsbridge.ShareListener;
import com.telrodex.alpha.utils.jsbridge.SwipeListener;

public class MyWebview extends WebView {
    private static final String TAG = "www";
    /**
     * Zero until a constructor runs; both resize callbacks do nothing while it is zero or below.
     */
    private static float scale = 0;
    /**
     * Last content height passed on; starting at zero makes the first draw with real content
     * report its height.
     */
    private int contentHeight = 0;

    private ContentHeightListener contentChangeListener = contentHeight -> {
        if (contentHeight <= 0 || scale <= 0) {
            return;
        } 

        // For example, a scale of 2.0 and a content height of 600 give a view height of 1200
        // pixels, with the width unchanged.
        int helpHeight = (int) (scale * contentHeight);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(getWidth(), helpHeight);
        // Posted so the layout change runs on a later pass rather than inside the current
        // callback.
        post(() -> setLayoutParams(new LinearLayout.LayoutParams(getWidth(), helpHeight)));
    };

    public MyWebview(Context context) {
        this(context, null);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a changed height is reported, so redraws at the same height send nothing.
        if (getContentHeight() != contentHeight) {
            contentHeight = getContentHeight();
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = contentHeight;
            // Sending a message defers the listener call until after this draw returns.
            handler.sendMessage(message);

            Log.i(TAG, "contentChange height=" + getContentHeight());
        }
        Log.i(TAG, "ondraw  contentChange height=" + getContentHeight());
    }

    public void setOnContentChangeListener(ContentHeightListener listener) {
        // Replacing the listener drops the default resize; passing null stops height
        // notifications.
        contentChangeListener = listener;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    invalidate();
                    break;
                case 1:
                    // Heights of zero or below are never passed on.
                    if (contentChangeListener != null && msg.arg1 > 0)
                        contentChangeListener.onContentHeightChanged(msg.arg1);
                    break;
            }
        }
    };

    /**
     * Interface to listen for a content height change.
     */
    public interface ContentHeightListener {
        /**
         * called on content height change.
         *
         * @param newHeight newHeight
         */
        void onContentHeightChanged(int newHeight);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Read once here; later scale changes, such as zooming, do not update it.
        scale = getScale();
        WebSettings ws = getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultTextEncodingName("utf-8");

        BackListener backListener = () -> {

        };

        BuyListener buyListener = (dataValue, type, transactionType) -> {

        };

        EarnListener earnListener = () -> {

        };

        ShareListener shareListener = () -> {

        };

        SwipeListener swipeListener = childViewHeight -> {
            if (childViewHeight <= 0 || scale <= 0) {
                return;
            }

            int helpHeight = (int) (scale * childViewHeight);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(getWidth(), helpHeight);
            post(() -> setLayoutParams(new LinearLayout.LayoutParams(getWidth(), helpHeight)));
        };

        // Registered before the page loads so that scripts on it can reach the bridge as "app".
        addJavascriptInterface(new JsBridge(MyWebview.this, backListener, buyListener,
                earnListener, shareListener, swipeListener), "app");

        // 设置WebViewClient,处理各个request和响应事件
        setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the shown page's own site stays in the view, with the "app" bridge; a page
                // of any other site opens in the browser.
                if (view.getUrl() != null && TextUtils.equals(Uri.parse(view.getUrl()).getHost(), Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (browser.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(browser);
                    }
                }
                // Returning true stops the WebView's own loading, so the URL is handled only by
                // the branch above; if no app can open an off-site link, it is silently dropped.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Loaded last, after the settings, bridge and client are in place.
        loadUrl("https://webapp.example/#/stoDetails");
    }
}
