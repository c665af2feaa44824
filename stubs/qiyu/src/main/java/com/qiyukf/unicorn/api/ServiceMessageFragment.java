// Stand-in for the Qiyu customer-service SDK's chat screen (com.qiyukf.unicorn): a plain list of
// the messages sent in this session, an input and a send button.
package com.qiyukf.unicorn.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ServiceMessageFragment extends Fragment {

    static ServiceMessageFragment create(String title) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView messages = new TextView(inflater.getContext());
        messages.setText(getArguments() == null ? "" : getArguments().getString("title"));
        final EditText input = new EditText(inflater.getContext());
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.length() > 0) {
                    messages.append("\n" + text);
                    input.setText("");
                    // Sent text reaches no service and no reply comes; it only becomes the last
                    // message and zeroes the unread count.
                    Unicorn.onMessage(text, false);
                }
            }
        });
        root.addView(messages);
        root.addView(input);
        root.addView(send);
        return root;
    }
}
