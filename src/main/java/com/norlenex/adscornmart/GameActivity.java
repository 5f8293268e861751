/*
 * Displays one fixed games page in the layout's WebView, turning JavaScript on before the load so
 * the page's scripts run from the first render.
 */
package com.norlenex.adscornmart;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the game page in a WebView.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        WebView myWebView = findViewById(R.id.myWebView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl("https://app-site.example/games/");
    }
}
