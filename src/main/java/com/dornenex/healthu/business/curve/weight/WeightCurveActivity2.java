/*
 * An activity whose only behavior is inflating baby_trend_layout; its event, view and data setup
 * hooks are all empty.
 */
package com.dornenex.healthu.business.curve.weight;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

public class WeightCurveActivity2 extends BaseActivity {
    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.baby_trend_layout;
    }
}
