/*
 * Shows three pre-inflated welcome pages in a ViewPager with a depth-style transition, a row of
 * three dots that jump to their page, and a marker image that slides across the dots as the pager
 * scrolls. The marker's step is measured once after the first layout and then used by the scroll
 * listener. The start button appears only on the last page and leads to UserInfoEditActivity,
 * after setting the launch flags and, when appMode is 1, a new random prefix id.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.Logger;
import unnamed.ThemeManager;

public class HelloViewPageActivity extends BaseActivity {

    /**
     * Smallest scale an entering page has in DepthPageTransformer, reached when it is a full page
     * width away.
     */
    public static final float MIN_SCALE = 0.75f;
    @BindView(R.id.vp_Welcome)
    public ViewPager vpWelcome;
    @BindView(R.id.iv_vp_garden)
    public ImageView ivVpGarden;
    @BindView(R.id.tv_vp_btn)
    public TextView tvVpBtn;
    @BindView(R.id.ll_point)
    public LinearLayout llPoint;
    /**
     * Pages in display order; the adapter adds and removes these same view objects, so each page
     * is inflated only once.
     */
    public ArrayList<View> viewArrayList;
    /**
     * Pixel gap between the left edges of the first two dots; it stays 0 until the first layout
     * pass measures it.
     */
    public int distance;

    private void initWelComeViw() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all three dots, giving each a 15 px right margin so they
        // are evenly spaced.
        layoutParams.setMargins(0, 0, 15, 0);

        ImageView imageOne = new ImageView(this);
        imageOne.setImageResource(R.drawable.vp_bg_2);
        llPoint.addView(imageOne, layoutParams);
        imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpWelcome.setCurrentItem(0);
            }
        });
        ImageView imageTwo = new ImageView(this);
        imageTwo.setImageResource(R.drawable.vp_bg_2);
        llPoint.addView(imageTwo, layoutParams);
        imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpWelcome.setCurrentItem(1);
            }
        });
        ImageView imageThree = new ImageView(this);
        imageThree.setImageResource(R.drawable.vp_bg_2);
        llPoint.addView(imageThree, layoutParams);
        imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpWelcome.setCurrentItem(2);
            }
        });
        // Dot positions are known only after layout, so the gap is read in a one-shot global
        // layout listener that removes itself afterwards; it needs at least two dots in llPoint.
        ivVpGarden.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                distance = llPoint.getChildAt(1).getLeft() - llPoint.getChildAt(0).getLeft();
                ivVpGarden.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        vpWelcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The marker offset follows the fractional page position: with a 45 px gap,
                // position 1 and offset 0.5 give a left margin of 67 px, halfway between the
                // second and third dots. The cast requires ivVpGarden to sit in a RelativeLayout.
                float leftMarger = distance * (position + positionOffset);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivVpGarden.getLayoutParams();
                layoutParams.leftMargin = (int) (leftMarger);
                ivVpGarden.setLayoutParams(layoutParams);
                // Position 2 is the last page, so the start button shows only there and is hidden
                // again as soon as the pager scrolls back.
                if (position == 2) {
                    tvVpBtn.setVisibility(View.VISIBLE);
                } else {
                    if (tvVpBtn.getVisibility() == View.VISIBLE) {
                        tvVpBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        vpWelcome.setAdapter(new MyViewPageAdapter());
    }

    @Override
    public void initEvent() {
        tvVpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingManager.setFirstLaunch(true);
                Intent intent = new Intent(getApplication(), UserInfoEditActivity.class);
                intent.putExtra("UPDATE_ADD_DELETE_USER", 1);
                intent.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
                intent.putExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                settingManager.setHelloPageShown(false);

                // Only in appMode 1 is a fresh random UUID stored as the prefix id and logged.
                if (MyApplication.appMode == 1) {
                    String strPrefixId = UUID.randomUUID().toString();
                    settingManager.setPrefixId(strPrefixId);
                    Logger.log("HelloViewPageActivity.java->initEvent(): strPrefixId=" + strPrefixId);
                }
            }
        });
    }

    @Override
    public void initView() {
        // Reverse drawing order draws earlier pages above later ones, so the leaving page slides
        // over the entering page, which the transformer holds in place.
        vpWelcome.setPageTransformer(true, new DepthPageTransformer());
        viewArrayList = new ArrayList<>();
        View welcome1View = LayoutInflater.from(HelloViewPageActivity.this).inflate(R.layout.welcom_1, null);
        View welcome2View = LayoutInflater.from(HelloViewPageActivity.this).inflate(R.layout.welcom_2, null);
        View welcome3View = LayoutInflater.from(HelloViewPageActivity.this).inflate(R.layout.welcom_3, null);
        viewArrayList.add(welcome1View);
        viewArrayList.add(welcome2View);
        viewArrayList.add(welcome3View);

        initWelComeViw();
        ThemeManager.getInstance(context).applyTheme(tvVpBtn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hrlloviewpage;
    }

    public class MyViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewArrayList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viewArrayList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewArrayList.get(position));
            return viewArrayList.get(position);
        }

    }


    public class DepthPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            int pageWidth = page.getWidth();
            if (position < -1) {
                page.setAlpha(0);
            } else if (position <= 0) {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 1) {
                page.setAlpha(1 - position);
                page.setTranslationX(pageWidth * -position);

                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else {
                page.setAlpha(0);
            }
        }
    }

}
