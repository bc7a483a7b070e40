/*
 * Pages through the tutorial images of one topic, one full ImageView per page. The topic index
 * given at construction sets the page count from STEPS and the drawable names, so it must be
 * between 0 and 4.
 */
package com.myapplication.clockvault.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public class Clockvault_ViewPagerTutorialAdapter extends PagerAdapter {

    // steps of each topic, as many as the pins the guide shows for it
    private static final int[] STEPS = {2, 4, 4, 2, 4};

    private Context mContext;
    private int type;

    public Clockvault_ViewPagerTutorialAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return STEPS[type];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // The drawable is looked up by name, so topic 2, page 3 loads tutorial_2_3; pages run from
        // 0 to one less than that topic's step count.
        imageView.setImageResource(mContext.getResources().getIdentifier("tutorial_" + type + "_" + position, "drawable", mContext.getPackageName()));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
