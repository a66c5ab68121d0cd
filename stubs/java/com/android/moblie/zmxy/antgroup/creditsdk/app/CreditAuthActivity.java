// Stand-in for the Zhima (Sesame) credit SDK's authorisation screen (not served by Maven Central).
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows what is being authorised; agreeing returns the request's params and sign, cancelling
 * returns nothing.
 */
public class CreditAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("芝麻信用授权：同意后将向该应用提供您的芝麻信用信息");
        layout.addView(text);
        Button agree = new Button(this);
        agree.setText("同意授权");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });
        layout.addView(agree);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
    }
}
