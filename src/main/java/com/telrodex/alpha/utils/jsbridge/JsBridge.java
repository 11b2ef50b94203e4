/*
 * Exposes methods to JavaScript running in a WebView and turns each call into a call on a listener
 * supplied by the host screen. Each JavaScript method logs through LogUtil and parses its JSON or
 * text argument where it has one. Most of them do nothing when the matching listener is null.
 * getUserName and encrypt return a string to the page instead of only notifying a listener.
 * WebView runs these methods on its own JavaScript thread, not the main thread, so the listeners
 * are called there too.
 */
package com.telrodex.alpha.utils.jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.TextCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Used only by getUserName, which needs its Context for the token lookup; it may be null.
     */
    private final WebView webView;
    private BackListener backListener;
    private BuyListener buyListener;
    private EarnListener earnListener;
    private ShareListener shareListener;
    private SwipeListener swiperListener;
    private TokenListener tokenListener;
    private InstantBuyListener instantBuyListener;
    private HtmlListener htmlListener;
    private BrowseListener browseListener;
    private TextCallback resultListener;

    /**
     * Leaves the token, instant-buy, html, browse and result listeners null. With this
     * constructor, transferParams, instantBuy, openHtml, openBrowser and openBrowse do nothing,
     * and getUserName returns the text "null".
     */
    public JsBridge(WebView webView, BackListener backListener, BuyListener buyListener, EarnListener earnListener, ShareListener shareListener
            , SwipeListener swiperListener) {
        this.webView = webView;
        this.backListener = backListener;
        this.buyListener = buyListener;
        this.earnListener = earnListener;
        this.shareListener = shareListener;
        this.swiperListener = swiperListener;
    }



    /**
     * Every listener can be supplied here, and any one left null disables only its own JavaScript
     * method.
     */
    public JsBridge(WebView webView, BackListener backListener, BuyListener buyListener
            , EarnListener earnListener, ShareListener shareListener
            , SwipeListener swiperListener, TokenListener tokenListener, InstantBuyListener instantBuyListener, HtmlListener htmlListener
            , BrowseListener browseListener, TextCallback resultListener) {
        this.webView = webView;
        this.backListener = backListener;
        this.buyListener = buyListener;
        this.earnListener = earnListener;
        this.shareListener = shareListener;
        this.swiperListener = swiperListener;
        this.tokenListener = tokenListener;
        this.instantBuyListener = instantBuyListener;
        this.htmlListener = htmlListener;
        this.browseListener = browseListener;
        this.resultListener = resultListener;
    }

    /**
     * 转交网页传来的参数
     *
     */
    @JavascriptInterface
    public void transferParams(String params) {
        LogUtil.log("AdvCallbackJSInterface", "transferParams——>" + params);
        // The page's string is forwarded untouched, and any parsing is left to the callback.
        if (resultListener != null) {
            resultListener.onResult(params);
        }
    }


    /**
     * 返回前一页面
     *
     */
    @JavascriptInterface
    public void routerBack() {
        LogUtil.log("AdvCallbackJSInterface", "routerBack ");

        if (backListener != null) {
            backListener.onBack();
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareDetail() {
        LogUtil.log("AdvCallbackJSInterface", "shareDetail ");

        if (shareListener != null) {
            shareListener.onShare();
        }
    }

    /**
     * 领取奖励
     */
    @JavascriptInterface
    public void rewardEarnIncome() {
        LogUtil.log("AdvCallbackJSInterface", "rewardEarnIncome ");
        if (earnListener != null) {
            earnListener.onEarnIncome();
        }
    }

    /**
     * 购买
     */
    @JavascriptInterface
    public void routerBuy(String params) {
        LogUtil.log("AdvCallbackJSInterface", " routerBuy  params :" + params);
        if (buyListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // subject is read, but its value is not used.
                jsonObject.optString("subject");
                // optString returns an empty string for a missing key, so tradeCoin and link are
                // never null.
                String tradeCoin = jsonObject.optString("tradeCoin");
                String link = jsonObject.optString("link");
                // tradeCoin must contain '/', because its index is passed to substring. For
                // "AAA/BBB" the index is 3, so pos_col is "AAA" and bout_col is "BBB".
                int index = tradeCoin.indexOf('/');
                String pos_col = tradeCoin.substring(0, index);
                String bout_col = tradeCoin.substring(index + 1, tradeCoin.length());
                buyListener.onBuy(pos_col, bout_col, link);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 拖动条值改变
     */
    @JavascriptInterface
    public void swiperChange(String params) {
        LogUtil.log("AdvCallbackJSInterface", "swiperChange ");

        if (swiperListener != null) {
            // Takes the text between the first ':' and the last character, and drops that last
            // character. For {"d":12.5} the index is 4, so substring(5, 9) gives "12.5". That text
            // must parse as a float.
            int index = params.indexOf(':');
            float distance = Float.parseFloat(params.substring(index + 1, params.length() - 1));
            // Zero and negative distances are dropped; only positive ones reach the listener.
            if (distance > 0) {
                LogUtil.log("AdvCallbackJSInterface", "swiperChange :" + distance);
                swiperListener.onSwipe(distance);
            }
        }
    }

    /**
     * 返回token
     */
    @JavascriptInterface
    public String getUserName() {
        LogUtil.log("AdvCallbackJSInterface", " getToken ");

        // With no token listener or no WebView, the page receives the four-letter text "null"
        // rather than a null value. tokenListener is only checked for presence and is never
        // called.
        String token = "null";
        if (tokenListener != null && webView != null) {
            // Reset here so that if getToken throws, the page receives a real null.
            token = null;
            try {
                token = CommonUtil.getToken(webView.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The log shows *** in place of the token, so the token value is never written to the
            // log.
            LogUtil.log("AdvCallbackJSInterface", "返回的token值——>" + (token != null ? "***" : null));
        }
        return token;
    }

    /**
     * 网络参数加密
     */
    @JavascriptInterface
    public String encrypt(String params) {
        LogUtil.log("AdvCallbackJSInterface", "shareDetail ");

        // Any failure, including a missing data key, leaves result empty, so the page gets ""
        // instead of an exception.
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Only the data field of the JSON object goes to ParamEncoder, and the other fields
            // are ignored.
            params = jsonObject.getString("data");
            result = ParamEncoder.encode(params);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 立即购买
     */
    @JavascriptInterface
    public void instantBuy(String params) {
        LogUtil.log("AdvCallbackJSInterface", "shareDetail ");

        if (instantBuyListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // getInt and getBoolean throw JSONException for a missing or unconvertible key, so
                // the listener is called only when both values are read.
                int id = jsonObject.getInt("id");
                boolean isEntity = jsonObject.getBoolean("isEntity");
                instantBuyListener.onInstantBuy(id, isEntity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示Bar，仅记录日志
     */
    @JavascriptInterface
    public void showBar(boolean params) {
        // The flag is ignored; the call only writes a log line.
        LogUtil.log("AdvCallbackJSInterface", "routerLink ");
    }

    /**
     * 打开网页
     */
    @JavascriptInterface
    public void openHtml(String params) {
        LogUtil.log("AdvCallbackJSInterface", "routerLink ");
        if (htmlListener != null) {
            // These defaults survive a parse that fails part way. If src is read but isShow is
            // missing, the listener still gets that src with isShow true. If the JSON is
            // malformed, it gets "" and true.
            String src = "";
            boolean isShow = true;
            try {
                JSONObject jsonObject = new JSONObject(params);
                src = jsonObject.getString("src");
                isShow = jsonObject.getBoolean("isShow");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            htmlListener.onOpenHtml(src, isShow);
        }
    }

    /**
     * 在浏览器中打开网页
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        LogUtil.log("AdvCallbackJSInterface", "URL openBrowser: " + url);
        // DebugTracer.debug has an empty body, so this line produces no output.
        DebugTracer.getInstance().debug(" url openBrowserrrrrrrrrrrrrrrrrrrr :" + url);

        if (browseListener != null) {
            browseListener.onBrowse(url);
        }
    }

    /**
     * 在浏览器中打开网页
     */
    @JavascriptInterface
    public void openBrowse(String url) {

        // Behaves exactly like openBrowser under a second JavaScript name, so a page calling
        // either name reaches browseListener.
        LogUtil.log("AdvCallbackJSInterface", "URL openBrowse: " + url);
        DebugTracer.getInstance().debug(" url  openBrowse:" + url);

        if (browseListener != null) {
            browseListener.onBrowse(url);
        }
    }

}
