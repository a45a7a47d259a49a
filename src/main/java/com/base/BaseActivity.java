/*
 * Template activity: onCreate sets the getLayoutResource layout, then runs initView, setListener
 * and initData in that order, so views exist before listeners and data. mBaseActivity returns the
 * activity itself for use as a Context.
 */
package com.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        initView();
        setListener();
        initData();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    public BaseActivity mBaseActivity() {
        return this;
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
