/*
 * Crash screen that shows the error text passed in the "error" extra and offers two buttons.
 * Restart starts SplashActivity in a new task, finishes this activity and ends the process with
 * System.exit. Exit does the same without relaunching.
 */
package com.telrodex.alpha.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telrodex.alpha.R;

public class CollapseActivity extends Activity {

    private Button restartButton;
    private Button exitButton;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collapse);

        // If the extra is missing this is null, and setText then shows empty text.
        String error = getIntent().getStringExtra("error");

        setTitle("应用崩溃了");
        restartButton = (Button) findViewById(R.id.collapse_restart);
        exitButton = (Button) findViewById(R.id.collapse_exit);
        messageView = (TextView) findViewById(R.id.tv);
        messageView.setText(error);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                System.exit(0);
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.exit(0);
            }
        });
    }


}
