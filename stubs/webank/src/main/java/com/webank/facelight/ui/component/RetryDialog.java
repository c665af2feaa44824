// Stand-in for the face SDK's retry dialog (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RetryDialog extends Dialog {
    public String title;
    public String content;
    public String positiveText;
    public String negativeText;
    public Listener listener;

    public RetryDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        Button positive = new Button(getContext());
        positive.setText(positiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPositive();
            }
        });
        Button negative = new Button(getContext());
        negative.setText(negativeText);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onNegative();
            }
        });
        root.addView(titleView);
        root.addView(contentView);
        root.addView(positive);
        root.addView(negative);
        setContentView(root);
    }

    public interface Listener {
        void onPositive();

        void onNegative();
    }
}
