/*
 * Fragment version of the MVP base: the presenter is created and attached in onActivityCreated and
 * detached in onDestroyView, so its view link lasts as long as the fragment's view.
 */
package com.dornenex.healthu.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dornenex.healthu.base.BaseFragment;

import unnamed.BasePresenter;

public abstract class BaseMvpFragment<V,T extends BasePresenter<V>> extends BaseFragment {

    public T mPresenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs on every onActivityCreated, so a recreated view gets a new presenter instance.
        mPresenter = creatPresenter();
        if(mPresenter!=null){
            mPresenter.attachView((V)this);
        }
    }

    /**
     * 获取presenter对象
     */
    public abstract T creatPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
