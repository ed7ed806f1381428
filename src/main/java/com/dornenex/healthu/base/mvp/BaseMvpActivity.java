/*
 * Creates the presenter through the subclass's creatPresenter when initCreatPresenter runs,
 * attaches this activity as its view, and detaches it in onDestroy.
 */
package com.dornenex.healthu.base.mvp;

import com.dornenex.healthu.base.BaseActivity;

import unnamed.BasePresenter;

public abstract class BaseMvpActivity<V,T extends BasePresenter<V>> extends BaseActivity {

    public T mPresenter;

    @Override
    public void initCreatPresenter() {
        mPresenter = creatPresenter();
        if(mPresenter!=null) {
            // The unchecked cast only holds if the subclass implements V.
            mPresenter.attachView((V) this);
        }
    }

    /**
     * 获取presenter对象
     */
    public abstract T creatPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
