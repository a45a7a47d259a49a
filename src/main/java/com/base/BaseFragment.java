/*
 * Template fragment mirroring BaseActivity: onCreateView inflates getLayout, then onViewCreated
 * runs initView, setListener and initData in that order on the created view. mContext is stored in
 * onAttach, so it is null before attachment. transmitData does nothing unless a subclass overrides
 * it.
 */
package com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setListener();
        initData();
    }

    public Context mContext() {
        return mContext;
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    /** Hands data to the fragment before it is shown. */
    public void transmitData(Map<?, ?> map) {
    }
}
