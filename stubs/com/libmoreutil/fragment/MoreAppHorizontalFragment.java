// Stand-in for the publisher's more-apps strip (not served): a title that lists no apps.
package com.libmoreutil.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mylibsutil.myinterface.IHandler;

public class MoreAppHorizontalFragment extends Fragment {
    private IHandler mHandler;
    private TextView mTextMoreFrame;
    private int mColor;

    public static MoreAppHorizontalFragment newInstance(IHandler handler) {
        MoreAppHorizontalFragment fragment = new MoreAppHorizontalFragment();
        fragment.mHandler = handler;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTextMoreFrame = new TextView(getContext());
        mTextMoreFrame.setText("More apps");
        mTextMoreFrame.setBackgroundColor(mColor);
        return mTextMoreFrame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mHandler != null) mHandler.doWork();
    }

    public TextView getmTextMoreFrame() {
        return mTextMoreFrame;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setBackgroundColor(int color) {
        getView().setBackgroundColor(color);
    }
}
