/*
 * Full-screen web page: open() puts the URL in the "params_url" extra, and onCreate reads it back
 * and loads it into the layout's WebView.
 */
package com.ixlenex.adam.insight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.WebView;

import com.yy.adam.unfollowgh.R;

public class WebviewActivity extends AppCompatActivity {

    private String url;
    private WebView webView;

    /**
     * Nothing is started when activity is null.
     */
    public static void open(Activity activity, String url){
        if (activity != null){
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("params_url", url);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, because Android throws if a window
        // feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_web_view);
        url = getIntent().getStringExtra("params_url");
        webView = findViewById(R.id.id_webview);
        webView.loadUrl(url);
    }
}
