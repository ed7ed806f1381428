package com.dornenex.healthu.view.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the given fragments, each titled with the name of the body item at the same index
 * (the tab texts).
 */
public class ViewPagerTitleAdapter extends ViewPagerAdapter {
    private final ArrayList<BodyItem> bodyItems;

    public ViewPagerTitleAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<BodyItem> bodyItems) {
        super(fm, fragments);
        this.bodyItems = bodyItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (bodyItems != null && position >= 0 && position < bodyItems.size()) {
            return bodyItems.get(position).getName();
        }
        return "";
    }
}
