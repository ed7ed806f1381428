/*
 * Shows body-composition items as swipeable pages with a tab strip. initData reads the item list
 * and the current item from intent extras, and onCreate passes both to the presenter's
 * loadBodyFats. showBodyFat receives the page fragments and the starting page and builds the pager
 * and tabs. The back arrow closes the screen through onViewClicked, which ButterKnife wires up.
 */
package com.dornenex.healthu.business.home.bodyFatDetail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dornenex.gplus.R;
import com.dornenex.healthu.base.mvp.BaseMvpActivity;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.widget.ScaleTransformer;
import com.dornenex.healthu.view.viewpager.ViewPagerTitleAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BodyFatDetailPresenter;
import unnamed.BodyFatDetailView;

public class BodyFatDetailsActivity extends BaseMvpActivity<BodyFatDetailView, BodyFatDetailPresenter<BodyFatDetailView>> implements
        ViewPager.OnPageChangeListener, BodyFatDetailView {

    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;
    @BindView(com.dornenex.healthu.R.id.tl_body_fat_tabs)
    public TabLayout tl_body_fat_tabs;
    @BindView(com.dornenex.healthu.R.id.viewPager)
    public ViewPager viewPager;

    public ArrayList<BodyItem> bodyItems;

    public String curIndex;


    @Override
    public void initData() {
        //接收传人的参数
        bodyItems = getIntent().getParcelableArrayListExtra("body_fat_detail");
        curIndex = getIntent().getStringExtra("body_fat_current");
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(com.dornenex.healthu.R.string.body_details_title);
        ivTitleShare.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public BodyFatDetailPresenter<BodyFatDetailView> creatPresenter() {
        return new BodyFatDetailPresenter<>(context);
    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_body_details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the raw list and the current-item string to the presenter, which turns them into
        // pages.
        mPresenter.loadBodyFats(bodyItems, curIndex);
    }

    @OnClick(R.id.iv_Left)
    public void onViewClicked() {
        // Bound by ButterKnife to the back arrow; closes the screen with a slide-out transition.
        ActivityNavigator.finishWithSlideOut(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void showBodyFat(List<Fragment> fragments, int currentProfessional) {
        // Does nothing if the pager is null; the same bodyItems list goes to the adapter alongside
        // the fragments.
        if (viewPager != null) {
            viewPager.setAdapter(new ViewPagerTitleAdapter(getSupportFragmentManager(), fragments, bodyItems));
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(currentProfessional);

            // Runs after setAdapter so the tabs are built from the adapter's pages.
            tl_body_fat_tabs.setupWithViewPager(viewPager);
            if (fragments.size() < 5) {
                //当tab的个数小于5则平分tabLayout
                tl_body_fat_tabs.setTabMode(TabLayout.MODE_FIXED);
            } else {
                //否则自适应
                tl_body_fat_tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            //设置viewpager的话，选中的上一个或下一个页面
            viewPager.setOffscreenPageLimit(2);
            // With clipping off and a 40 px margin, parts of the neighbouring pages stay visible
            // beside the current one, and the offscreen limit of 2 keeps up to two pages on each
            // side built.
            viewPager.setPageMargin(40);
            //设置预览
            viewPager.setClipChildren(false);
            // Passing true makes ViewPager draw the pages in reverse order while the transformer
            // is applied.
            viewPager.setPageTransformer(true, new ScaleTransformer());
        }
    }

}
