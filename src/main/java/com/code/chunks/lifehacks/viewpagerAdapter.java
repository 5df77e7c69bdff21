/*
 * Supplies ViewPager pages, one per entry of description, each a viewpager layout whose text view
 * shows that entry. instantiateItem inflates and adds a page, destroyItem removes it, and the
 * inflated view itself serves as the page key, which isViewFromObject checks by identity.
 */
package com.code.chunks.lifehacks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

public class viewpagerAdapter extends PagerAdapter {
    private Context context;
    Activity activity;
    String []number;
    String []description;
    private LayoutInflater layoutInflater;
    public viewpagerAdapter(Activity activity, String[] description , String[] number){

        this.activity = activity;
        this.number = number;
        this.description = description;
        layoutInflater = (LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return description.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = activity.getLayoutInflater();

        // Inflated with attachToRoot false and then added by hand, since a PagerAdapter must add
        // the page to the container itself and return its key.
        View view = layoutInflater.inflate(R.layout.viewpager,container,false);
        TextView quotes = view.findViewById(R.id.viewtext);


        quotes.setText(description[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
