/*
 * A trend screen with three pages (weight, girth and drink) in a pager, selected by three text
 * tabs and also kept in step with a radio group. The field index holds the current page. The
 * pager's page listener and the radio group's listener update index and sync each other.
 * invalidateMenu passes index to an outer OnPagerSelectListener. The title's right icon opens the
 * history screen for the weight or girth page and is hidden on the drink page. Localized texts are
 * reapplied on every resume, and showing the hidden fragment again resumes the current child page.
 */
package com.dornenex.healthu.business.curve;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.mvp.BaseMvpFragment;
import com.dornenex.healthu.boundary.record.BoundaryRecordActivity;
import com.dornenex.healthu.business.curve.boundary.CurveBoundaryFragment;
import com.dornenex.healthu.business.curve.drink.CurveDrinkFragment;
import com.dornenex.healthu.business.curve.weight.WeightCurveFragment;
import com.dornenex.healthu.ui.activity.history.PkListDataActivity;
import com.dornenex.healthu.view.viewpager.NoScrollViewPager;
import com.dornenex.healthu.view.viewpager.ViewPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import com.gyf.immersionbar.ImmersionBar;
import unnamed.ResourceUtils;

/**
 * 趋势
 */
public class CurveFragment extends BaseMvpFragment implements RadioGroup.OnCheckedChangeListener {

    public final static String STYLE_TYPE = "STYLE_TYPE";

    public final static String PERIOD_TYPE = "PERIOD_TYPE";
    public static final int REQUESTCODE_CURVEACTIVITY = 1001;

    @BindView(com.dornenex.healthu.R.id.curve_id_radiou_group)
    public RadioGroup mRadioGroup;

    @BindView(com.dornenex.healthu.R.id.curve_id_viewpager)
    public NoScrollViewPager mViewPager;

    @BindView(com.dornenex.healthu.R.id.mWeightChangeTV)
    public TextView mWeightChangeTV;

    @BindView(com.dornenex.healthu.R.id.mWeightChangeLineV)
    public View mWeightChangeLineV;

    @BindView(com.dornenex.healthu.R.id.mCurveBoundaryTV)
    public TextView mCurveBoundaryTV;

    @BindView(com.dornenex.healthu.R.id.mCurveBoundaryV)
    public View mCurveBoundaryV;

    @BindView(com.dornenex.healthu.R.id.mCurveDrinkTV)
    public TextView mCurveDrinkTV;

    @BindView(com.dornenex.healthu.R.id.mCurveDrinkV)
    public View mCurveDrinkV;

    @BindView(R.id.iv_title_share)
    public ImageView ivTitleShare;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(com.dornenex.healthu.R.id.mLinearLayout)
    public LinearLayout mLinearLayout;

    /**
     * Both sizes are 16, so the selected tab is marked only by bold text and its visible underline
     * view.
     */
    public float selectTextSize = 16, normalTextSize = 16;

    public OnPagerSelectListener listener;

    /**
     * 0 is weight, 1 is girth and 2 is drink. The field starts at 0, and initView opens the pager
     * on this page.
     */
    public int index;

    public List<Fragment> fragments;

    public CurveFragment() {

    }

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.curve_layout;
    }

    @Override
    public BasePresenter creatPresenter() {
        return null;
    }

    /**
     * Runs from onResume, so these texts are re-read from resources each time the fragment
     * resumes.
     */
    private void initLanguage() {
        tvTitle.setText(com.dornenex.healthu.R.string.curve_);
        mWeightChangeTV.setText(getString(com.dornenex.healthu.R.string.baby_trend));
        mCurveBoundaryTV.setText(getString(com.dornenex.healthu.R.string.body_circumference));
        mCurveDrinkTV.setText(getString(com.dornenex.healthu.R.string.curve_string_drink));

        int size = mRadioGroup.getChildCount();
        int[] res = new int[]{com.dornenex.healthu.R.string.weight,com.dornenex.healthu.R.string.curve_string_boundary,com.dornenex.healthu.R.string.curve_string_drink};
        // res[i%3] cycles through the three labels; with four children, the fourth button would
        // get the weight label again.
        for (int i = 0; i < size; i++) {
            ((RadioButton) mRadioGroup.getChildAt(i)).setText(res[i%3]);
        }
    }

    public ImmersionBar createStatusBarConfig() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.navigationBarColor(com.dornenex.healthu.R.color.col_1F3660);
        mImmersionBar.statusBarColor(com.dornenex.healthu.R.color.col_1F3660);
        mImmersionBar.autoDarkModeEnable(true, 0.2f);
        return mImmersionBar;
    }

    @Override
    public void initView() {
        createStatusBarConfig().init();
        ImmersionBar.setTitleBar(this, mLinearLayout);
        ivTitleShare.setImageResource(com.dornenex.healthu.R.mipmap.curve_navright_history);
        mRadioGroup.setOnCheckedChangeListener(this);
        fragments = new ArrayList<Fragment>();
        WeightCurveFragment mWeight = new WeightCurveFragment();
        CurveBoundaryFragment mBoundary = new CurveBoundaryFragment();
        CurveDrinkFragment mDrink = new CurveDrinkFragment();

        // The pages in the order of the title tabs: the tab clicks and onHiddenChanged index into
        // this list.
        fragments.add(mWeight);
        fragments.add(mBoundary);
        fragments.add(mDrink);

        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // All three pages keep their views while the tab lives: onHiddenChanged resumes the
        // current page, and the weight page refreshes its views there.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener(this));
        // Added after the listener, so starting on a page other than 0 passes through
        // onPageSelected and syncs the radio group.
        mViewPager.setCurrentItem(index, false);

        // Each underline view gets the themed drawable that ResourceUtils resolves for this name.
        mWeightChangeLineV.setBackgroundResource(ResourceUtils.getThemedDrawableId("background_radius_10_"));
        mCurveBoundaryV.setBackgroundResource(ResourceUtils.getThemedDrawableId("background_radius_10_"));
        mCurveDrinkV.setBackgroundResource(ResourceUtils.getThemedDrawableId("background_radius_10_"));

        showSelectUI(index);
        // Tab clicks update the highlight and the page directly. When the page changes,
        // onPageSelected sets index and calls invalidateMenu before the click's own invalidateMenu
        // reports it again.
        mWeightChangeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectUI(0);
                if (mViewPager != null)
                    mViewPager.setCurrentItem(0, false);
                invalidateMenu();
            }
        });
        mCurveBoundaryTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectUI(1);
                if (mViewPager != null)
                    mViewPager.setCurrentItem(1, false);
                invalidateMenu();
            }
        });
        mCurveDrinkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectUI(2);
                if (mViewPager != null)
                    mViewPager.setCurrentItem(2, false);
                invalidateMenu();
            }
        });
    }

    /**
     * Highlights the chosen tab and resets the other two. Positions outside 0 to 2 leave all tabs
     * as they were.
     */
    public void showSelectUI(int position) {
        if (position == 0) {
            mWeightChangeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
            mWeightChangeTV.setTypeface(Typeface.DEFAULT_BOLD);
            mWeightChangeLineV.setVisibility(View.VISIBLE);

            mCurveBoundaryTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
            mCurveBoundaryTV.setTypeface(Typeface.DEFAULT);
            mCurveBoundaryV.setVisibility(View.INVISIBLE);

            mCurveDrinkTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
            mCurveDrinkTV.setTypeface(Typeface.DEFAULT);
            mCurveDrinkV.setVisibility(View.INVISIBLE);

        } else if (position == 1) {
            mCurveBoundaryTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
            mCurveBoundaryTV.setTypeface(Typeface.DEFAULT_BOLD);
            mCurveBoundaryV.setVisibility(View.VISIBLE);

            mWeightChangeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
            mWeightChangeTV.setTypeface(Typeface.DEFAULT);
            mWeightChangeLineV.setVisibility(View.INVISIBLE);

            mCurveDrinkTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
            mCurveDrinkTV.setTypeface(Typeface.DEFAULT);
            mCurveDrinkV.setVisibility(View.INVISIBLE);

        } else if (position == 2) {
            mCurveDrinkTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectTextSize);
            mCurveDrinkTV.setTypeface(Typeface.DEFAULT_BOLD);
            mCurveDrinkV.setVisibility(View.VISIBLE);

            mWeightChangeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
            mWeightChangeTV.setTypeface(Typeface.DEFAULT);
            mWeightChangeLineV.setVisibility(View.INVISIBLE);

            mCurveBoundaryTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
            mCurveBoundaryTV.setTypeface(Typeface.DEFAULT);
            mCurveBoundaryV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    public void setOnPagerChangeListener(OnPagerSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Reports index as it is at the time of the call, so callers must update index first for the
     * report to be current.
     */
    public void invalidateMenu() {
        if (listener != null) {
            listener.onPagerSelect(index);
        }


    }

    @Override
    public void initEvent() {
    }

    /**
     * Holds the fragment only weakly. Once the fragment has been collected, every callback does
     * nothing.
     */
    public static class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        public WeakReference<CurveFragment> weakReference;

        public MyPagerChangeListener(CurveFragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            CurveFragment activity = weakReference.get();
            if (activity != null) {
                // Only a real change syncs the other controls. This stops a loop with
                // onCheckedChanged, which may already have set index.
                if (activity.index != position) {
                    activity.index = position;
                    if (activity.mRadioGroup != null)
                        activity.mRadioGroup.check(activity.mRadioGroup.getChildAt(position).getId());
                    activity.showSelectUI(position);
                    activity.invalidateMenu();
                }

                if (activity.ivTitleShare != null) {
                    // Hidden on the drink page because getIntentClass has no screen for index 2.
                    if (position == 2) {
                        activity.ivTitleShare.setVisibility(View.INVISIBLE);
                    } else {
                        activity.ivTitleShare.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared group reports -1, which findViewById resolves to null, so clearing does
        // nothing here.
        RadioButton radioButton = group.findViewById(checkedId);
        if (radioButton != null && radioButton.isChecked()) {
            View radioView = group.findViewById(checkedId);
            int radioIndex = group.indexOfChild(radioView);
            // Skipping an unchanged index stops a loop with onPageSelected, which calls check on
            // the group.
            if (index != (radioIndex)) {
                index = radioIndex;

                if (mViewPager != null)
                    mViewPager.setCurrentItem(radioIndex, false);

                invalidateMenu();
            }
        }
    }

    /**
     * Index 0 opens the history list with historyTag 0, and index 1 opens the girth records. Any
     * other index gives null, and the click then does nothing.
     */
    public Intent getIntentClass() {
        if (index == 0) {
            Intent intent = new Intent(this.getContext(), PkListDataActivity.class);
            intent.putExtra("historyTag", 0);
            return intent;
        } else if (index == 1) {
            return new Intent(this.getContext(), BoundaryRecordActivity.class);
        }
        return null;
    }

    @OnClick({R.id.iv_title_share})
    public void onClickView(View view) {
        if (view.getId() == R.id.iv_title_share) {
            Intent intent = getIntentClass();
            if (intent != null) {
                startActivity(intent);
                getActivity().overridePendingTransition(com.dornenex.healthu.R.anim.push_left_in, com.dornenex.healthu.R.anim.push_left_out);
                // The click event is reported only after a screen was actually started.
                clickEventCallBack("ST31");
            }
        }
    }

    /**
     * When the fragment is shown again, it calls onResume on the visible child page directly. This
     * relies on the pager position being a valid index into fragments.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && fragments != null && mViewPager != null) {
            int position = mViewPager.getCurrentItem();
            Fragment fragment = fragments.get(position);

            if (fragment != null)
                fragment.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initLanguage();
    }

    public interface OnPagerSelectListener {
        void onPagerSelect(int selectPosition);
    }
}
