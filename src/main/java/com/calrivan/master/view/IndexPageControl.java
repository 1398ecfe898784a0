/*
 * Draws a row of page indicator images that follows a ViewPager. Each page change rebuilds every
 * image and marks the current page with a different drawable.
 */
package com.calrivan.master.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.calrivan.master.R;

public class IndexPageControl extends LinearLayout {
	/**
	 * This must be an Activity, because generatePageControl casts it to read the screen width.
	 */
	private Context context;

	private int count;

	public IndexPageControl(Context context) {
		super(context);
		this.context = context;
	}

	public IndexPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 将page control挂到一个ViewPager bind to a ViewPager
	 */
	public void bindScrollLayout(ViewPager scrollLayout, int count) {
		setCount(count);
		// The first draw marks page 0 before any swipe happens.
		generatePageControl(0);

		// This setter replaces any page-change listener already on the pager.
		scrollLayout.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int cur) {
				generatePageControl(cur);
			}
		});
	}

	public void setCount(int count) {
		this.count = count;
	}

	private void generatePageControl(int currentItem) {
		// Every page change clears and recreates all indicators instead of updating two images.
		this.removeAllViews();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int WIDTH = dm.widthPixels;
		for (int i = 0; i < this.count; i++) {
			ImageView imageView = new ImageView(context);
			// The screen width is split equally, so 1080 px across 4 pages gives 270 px each; with
			// a count of 0 the loop never runs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					WIDTH / this.count,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setLayoutParams(params);
			// The selected page gets index_banner_qiehuan and every other page gets
			// index_banner_qiehuan2.
			if (i == currentItem)
				imageView.setImageResource(R.drawable.index_banner_qiehuan);
			else
				imageView.setImageResource(R.drawable.index_banner_qiehuan2);
			this.addView(imageView);
		}
	}
}
