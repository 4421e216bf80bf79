/*
 * Pages a ViewPager through a fixed list of prebuilt views. instantiateItem adds the view for a
 * position and returns that view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the same view from the pager.
 */
package com.pelrefen.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private final ArrayList<android.view.View> views;

    public ViewPagerAdapter(ArrayList<android.view.View> views) {
        super();
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public void destroyItem(android.view.View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(android.view.View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return view == object;
    }
}
