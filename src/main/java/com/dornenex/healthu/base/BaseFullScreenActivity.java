package com.dornenex.healthu.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import unnamed.BasePresenter;

/**
 * A screen without the status bar (the landscape weight curve), with a presenter that gets the
 * screen as its view until the screen is destroyed.
 */
public abstract class BaseFullScreenActivity extends BaseActivity {

    public BasePresenter mPresenter;

    public abstract BasePresenter creatPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initCreatPresenter() {
        mPresenter = creatPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
