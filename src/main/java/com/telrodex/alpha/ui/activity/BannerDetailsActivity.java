/*
 * Shows a web page, passed in the "url" extra, inside a WebView, with an optional top bar and
 * share button. The page is loaded with the session token as a request header. It gets a JsBridge
 * named "app" whose listeners let the page go back, open trade or purchase screens, share, open
 * other pages and set the share link. Links on the opening page's host stay in this WebView, and
 * links to other hosts go to an external browser. The Back key steps through web history first,
 * and the page can ask for image files through the system chooser.
 */
package com.telrodex.alpha.ui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.kline.ui.K_WebViewActivity;
import com.telrodex.alpha.model.h5.H5ParamsEntity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.StringUtils;
import com.telrodex.alpha.utils.TextCallback;
import com.telrodex.alpha.utils.jsbridge.BackListener;
import com.telrodex.alpha.utils.jsbridge.BrowseListener;
import com.telrodex.alpha.utils.jsbridge.BuyListener;
import com.telrodex.alpha.utils.jsbridge.EarnListener;
import com.telrodex.alpha.utils.jsbridge.HtmlListener;
import com.telrodex.alpha.utils.jsbridge.InstantBuyListener;
import com.telrodex.alpha.utils.jsbridge.JsBridge;
import com.telrodex.alpha.utils.jsbridge.ShareListener;
import com.telrodex.alpha.utils.jsbridge.SwipeListener;

import java.util.HashMap;
import java.util.Map;

/*
 * @describe 广告详情
 */
public class BannerDetailsActivity extends BaseActivity {
    @BindView(R.id.pb_home)
    ProgressBar pbHome;
    @BindView(R.id.wv_banner)
    WebView wvBanner;
    @BindView(R.id.txt_title)
    TextView mTitleView;
    @BindView(R.id.layout_bar)
    View viewBar;
    @BindView(R.id.txt_banner_share)
    View viewShare;
    /**
     * Address of the first page; its host decides which later links count as the same site.
     */
    private String url;
    private boolean showBar;
    private boolean shareEnabled;
    /**
     * Starts equal to url and is replaced when the page sends a non-empty shareUrl through
     * textCallback; share() sends this value.
     */
    private String shareUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banner_details;
    }

    @Override
    protected void initView() {
        LogUtil.log("BannerDetailsActivity", "initView");
        url = getIntent().getStringExtra("url");
        shareUrl = url;
        // With no "isShowBar" extra the bar is shown; the share button shows only when the bar is
        // shown and "isShare" is true.
        showBar = getIntent().getBooleanExtra("isShowBar", true);
        if (showBar) {
            viewBar.setVisibility(View.VISIBLE);
            shareEnabled = getIntent().getBooleanExtra("isShare", false);
            if (shareEnabled) {
                viewShare.setVisibility(View.VISIBLE);
            } else {
                viewShare.setVisibility(View.GONE);
            }
        } else {
            viewBar.setVisibility(View.GONE);
        }
        initWebView();
    }

    @OnClick(R.id.iv_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.txt_banner_share)
    public void clickShare() {
        share();
    }

    /**
     * Only pages of the site this screen opened stay in the app, where they get the "app" bridge
     * and the session token; a page of any other site goes to the browser.
     */
    private boolean isSameSite(String address) {
        // Compares only the hosts, so scheme, port and path don't matter; for example, two paths
        // on one host give true, while a subdomain of that host gives false.
        return TextUtils.equals(Uri.parse(address).getHost(), Uri.parse(url).getHost());
    }

    /**
     * Set by onShowFileChooser and held until onActivityResult hands the chosen files back to the
     * page, then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private static int fileChooserRequestCode = 1000;

    private void initWebView() {
        WebSettings settings = wvBanner.getSettings();
        // Script is needed both for the pages themselves and for calls through the "app" bridge.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        //自适应屏幕大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启 Database storage API 功能
        settings.setDatabaseEnabled(true);
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http parts; the setting exists only from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //支持JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //编码格式
        settings.setDefaultTextEncodingName("utf-8");

        // 网页调用返回
        BackListener backListener = () -> runOnUiThread(() -> {
            onBackPressed();
        });
        //立即买入回调
        BuyListener buyListener = (coinName, coinMarket, h5Url) -> {
            // Opens the trading web screen and then finishes this one, so Back from there doesn't
            // come back to the banner.
            Intent intent = new Intent(BannerDetailsActivity.this, K_WebViewActivity.class);
            if (coinName != null && coinName.length() >= 0 && !"SPO".equalsIgnoreCase(coinName)) {
                intent.putExtra("coinName", coinName);
                if (coinMarket != null && coinMarket.length() >= 0) {
                    intent.putExtra("coinMarket", coinMarket);
                }
            } else {
                intent.putExtra("coinName", coinName);
                intent.putExtra("coinMarket", coinMarket);
            }
            // Both precisions are sent as the fixed value "4".
            intent.putExtra("marketPrecision", "4");
            intent.putExtra("coinPrecision", "4");

            if (h5Url != null && h5Url.length() <= 0) {
                // An empty page address is replaced by the default template tab page.
                intent.putExtra("url", "http://h5.example/templateTab");
            } else {
                intent.putExtra("url", h5Url);
            }
            startActivity(intent);
            finish();
        };
        //赚取BW暂无使用
        EarnListener earnListener = () -> {
        };
        ShareListener shareListener = () -> {
            share();
        };
        BannerDetailsCallback bannerDetailsCallback = new BannerDetailsCallback(this);
        SwipeListener swipeListener = isEnable -> {
        };

        InstantBuyListener instantBuyListener = (currencyId, isUpcoming) -> {
            Intent intent;
            // isUpcoming picks which purchase screen opens; both get currencyId under the "id" and
            // "isEntity" keys.
            if (isUpcoming) {
                intent = new Intent(BannerDetailsActivity.this, BuyEntityActivity.class);
            } else {
                intent = new Intent(BannerDetailsActivity.this, BuyNotEntityActivity.class);
            }
            intent.putExtra("id", currencyId);
            intent.putExtra("isEntity", currencyId);
            startActivity(intent);
        };
        BrowseListener browseListener = (h5Url) -> {
            Uri uri = Uri.parse(h5Url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // With no app able to open the link, a toast is shown instead of the chooser.
            if (intent.resolveActivity(getPackageManager()) != null) {
                intent.resolveActivity(getPackageManager());
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            } else {
                Toast.makeText(getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
            }
        };

        HtmlListener htmlListener = (h5Url, isShare) -> {
            // A link to another host goes to the browser rather than into a new in-app screen.
            if (!isSameSite(h5Url)) {
                browseListener.onBrowse(h5Url);
                return;
            }
            Intent intent = new Intent(BannerDetailsActivity.this, BannerDetailsActivity.class);
            intent.putExtra("url", h5Url);
            // The page's isShare flag sets whether the new screen shows its bar; with no "isShare"
            // extra its share button stays hidden.
            intent.putExtra("isShowBar", isShare);
            startActivity(intent);
        };
        TextCallback textCallback = data -> {
            if (StringUtils.isNotEmpty(data)) {
                H5ParamsEntity h5ParamsEntity = null;
                try {
                    // A bad JSON string makes the parse throw; the error is printed, the entity
                    // stays null and shareUrl keeps its old value.
                    h5ParamsEntity = JSON.parseObject(data, H5ParamsEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (h5ParamsEntity != null && StringUtils.isNotEmpty(h5ParamsEntity.getShareUrl())) {
                    shareUrl = String.valueOf(h5ParamsEntity.getShareUrl());
                    LogUtil.log("BannerDetailsActivity", "初始化分享的url——>" + shareUrl);
                }
            }
        };

        // Registered before the first load so the page can call "app" as soon as it runs.
        wvBanner.addJavascriptInterface(new JsBridge(wvBanner, backListener, buyListener, earnListener, shareListener,
                swipeListener, bannerDetailsCallback, instantBuyListener,
                htmlListener, browseListener, textCallback), "app");
        Map<String, String> header = new HashMap<>();
        // The token is sent only with this first request.
        header.put("token", CommonUtil.getToken(this));
        wvBanner.loadUrl(url, header);

        wvBanner.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameSite(url)) {
                    view.loadUrl(url);
                } else {
                    browseListener.onBrowse(url);
                }
                // Returning true in both branches means the WebView never follows a link by
                // itself; same-site links are loaded again here and other hosts go to the browser.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden in onPageFinished.
                pbHome.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                Log.d("YYQ", "title  : " + title);
                if (mTitleView != null) {
                    // Short titles fill the bar; a title of 15 or more characters, such as one of
                    // 20, leaves the bar's title empty.
                    if (title.length() < 15) {
                        mTitleView.setText(title);
                    } else {
                        mTitleView.setText("");
                    }
                    if (pbHome != null && pbHome.getVisibility() == View.VISIBLE) {
                        pbHome.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with a certificate error is never shown.
                handler.cancel();
            }
        });
        wvBanner.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            /**
             * 允许 Confirm 会话框调用
             */
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            /**
             * 允许 Alert 会话框
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                BannerDetailsActivity.this.filePathCallback = filePathCallback;
                BannerDetailsActivity.this.openFileChooser();
                return true;
            }
        });
        // Sets the enter animation for this screen.
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
    }

    private void share() {
        LogUtil.log("BannerDetailsActivity", "调用了分享接口");
        String tempUrl = shareUrl;
        // When the start address is empty, the WebView's current address is shared instead of
        // shareUrl.
        if (TextUtils.isEmpty(url) && wvBanner != null && !TextUtils.isEmpty(wvBanner.getUrl())) {
            tempUrl = wvBanner.getUrl();
        }
        LogUtil.log("BannerDetailsActivity", "tempUrl——>" + tempUrl);
        // Hands the link as plain text to the system share sheet.
        new gdut.bsx.share2.Share2.Builder(this).setContentType("text/plain").setTextContent(tempUrl).setTitle("分享").build().shareBySystem();
    }

    @Override
    public void onBackPressed() {
        // Goes back through pages opened inside the WebView before leaving the screen; the bar's
        // back button and the page's back call both come here.
        if (wvBanner.canGoBack()) {
            wvBanner.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Offers only images; the result returns to onActivityResult under fileChooserRequestCode.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), fileChooserRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == fileChooserRequestCode) {
            if (filePathCallback != null) {
                Uri[] results = null;
                // A cancelled pick, or one with no intent, leaves results null, which tells the
                // page no file was chosen.
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            // Several picked items arrive as clip data, with one URI per item.
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        // When the intent also carries a single data URI, it takes the place of
                        // the clip data list.
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                filePathCallback.onReceiveValue(results);
                // Cleared so a later result can't answer a request that is already finished.
                filePathCallback = null;
            }
        }
    }
}
