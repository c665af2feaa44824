// Stand-in for the face SDK's fragment base (vendor SDK, not obtainable): only the members this app calls.
package com.webank.facelight.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

// A title bar (rootView) above a container that setLayout fills.
public abstract class FaceBaseFragment extends Fragment implements View.OnClickListener {
    public View rootView;
    private FrameLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        LinearLayout base = new LinearLayout(inflater.getContext());
        base.setOrientation(LinearLayout.VERTICAL);
        rootView = new TextView(inflater.getContext());
        base.addView(rootView);
        container = new FrameLayout(inflater.getContext());
        base.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showResultView();
        return base;
    }

    public abstract void showResultView();

    public void setLayout(int layoutId) {
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
    }

    public View findView(int id) {
        return container.findViewById(id);
    }

    /** Finds a view and sends its clicks to onClick. */
    public View findButton(int id) {
        View view = container.findViewById(id);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
    }
}
