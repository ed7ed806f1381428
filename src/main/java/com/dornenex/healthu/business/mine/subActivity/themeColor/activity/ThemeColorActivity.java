/*
 * Shows a grid of theme colours and saves the one the user taps. initData asks the presenter to
 * load the colours for the theme index already saved in settings. The presenter answers through
 * onGetDataSuccess, which builds the adapter and sets the click listener. A tap reloads the
 * colours for the tapped position and stores that position as the new theme index. The back arrow
 * closes the screen with a slide-out.
 */
package com.dornenex.healthu.business.mine.subActivity.themeColor.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.entity.mine.ThemeColorBean;

import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ThemeColorAdapter;
import unnamed.ThemeColorPresenter;
import unnamed.ThemeColorView;

public class ThemeColorActivity extends BaseMvpActivity<ThemeColorView, ThemeColorPresenter<ThemeColorView>> implements ThemeColorView {
    @BindView(R.id.gridView)
    public GridView gridView;
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tv_title;


    @Override
    public void initData() {
        // Passes the saved theme index to the presenter. The list itself arrives later through
        // onGetDataSuccess, not as a return value.
        mPresenter.loadThemeColors(settingManager.getThemeColor());
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.Theme_color);
        gridView.setFocusable(false);
    }

    @OnClick({com.dornenex.gplus.R.id.iv_Left})
    public void onClick(View view) {
        if (view.getId() == com.dornenex.gplus.R.id.iv_Left) {
            ActivityNavigator.finishWithSlideOut(this);
        }
    }


    @Override
    public ThemeColorPresenter creatPresenter() {
        return new ThemeColorPresenter<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_color;
    }

    @Override
    public void onGetDataSuccess(List<ThemeColorBean> themeColorBeans) {
        ThemeColorAdapter adapter = new ThemeColorAdapter(themeColorBeans, R.layout.themeolor_item, this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the theme index. Position 0 is the first
                // colour in the list the presenter supplied, and the same number is saved to
                // settings.
                mPresenter.loadThemeColors(position);
                settingManager.setThemeColor(position);
            }
        });
        gridView.setAdapter(adapter);
    }


}
