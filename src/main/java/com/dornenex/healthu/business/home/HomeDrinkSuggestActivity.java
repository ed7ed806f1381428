/*
 * Shows a fixed drinking-advice screen: initView shows a back arrow and sets the header title,
 * initEvent makes the arrow go back, and getLayoutId names the body layout; the screen has no
 * presenter and loads no data.
 */
package com.dornenex.healthu.business.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;

import unnamed.BasePresenter;

public class HomeDrinkSuggestActivity extends BaseMvpActivity {

    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.iv_Left)
    public ImageView mLeft;

    @Override
    public void initView() {
        if (null != mLeft) {
            mLeft.setVisibility(View.VISIBLE);
        }
        if (null != mTitle) {
            mTitle.setText(com.dornenex.healthu.R.string.home_string_drink_suggest);
        }
    }

    @Override
    public BasePresenter creatPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        if (null != mLeft) {
            // Routes the arrow through onBackPressed, so it behaves like the system back key.
            mLeft.setOnClickListener(view -> onBackPressed());
        }
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.home_drink_suggest_layout;
    }
}
