/*
 * Pages through a fixed list of views that are already built. Each page's view is added to the
 * container when instantiated and removed when destroyed. The view itself serves as the page key,
 * which is why isViewFromObject compares by identity.
 */
package com.dalribex.music;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List pages;

	public ViewPagerAdapter(List pages) {
		super();
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return (pages == null) ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = (View) pages.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView((View) pages.get(position));

	}

}
