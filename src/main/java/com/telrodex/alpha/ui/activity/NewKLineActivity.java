/*
 * Shows a web page for the coin named in the launching Intent, inside a WebView. onCreate sets the
 * layout and calls setupWebView. setupWebView reads the "coinName" and "coinMarket" extras and
 * appends them, each URI-encoded and in that order, with a "-dark" suffix to a fixed page address.
 * It passes the result through AppFlags.redirect, loads it, and then configures the WebView's
 * settings.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telrodex.alpha.R;
import com.telrodex.alpha.api.AppFlags;

public class NewKLineActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_kline);
        setupWebView();
    }
    private void setupWebView() {
        Intent intent=getIntent();
        String market=intent.getStringExtra("coinMarket");
        String coinName=intent.getStringExtra("coinName");
        String url=AppFlags.redirect("https://plugin.bimao.com/bihu/#bihuex_"+Uri.encode(coinName)+Uri.encode(market)+"-dark");
        webView = (WebView) findViewById(R.id.wb_k);
        webView.loadUrl(url);

        /***安卓自带webview浏览器的相关设置***/
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置webview缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(false);
        String cacheDirPath = getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath();
        // The database path is still set even though database storage is turned off just above.
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCacheEnabled(false);
        //设置Application Caches缓存目录
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // 5 * 1024 * 1024 = 5,242,880 bytes, a 5 MB limit for the app cache configured just above.
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
    }
}
