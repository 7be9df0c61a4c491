package com.zenverex.mobile.application.info;

import android.os.Bundle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One ImagePagerFragment per bulletin.
 */
public class BulletinPagerAdapter extends FragmentPagerAdapter {
	final InformationFragment fragment;
	
	public BulletinPagerAdapter(InformationFragment fragment,FragmentManager fm){
		super(fm);
		this.fragment = fragment;
	}
	
	@Override
	public Fragment getItem(int item) {
		Fragment result = null;
		Bundle data = new Bundle();
		// Only the index is passed; the page looks its bulletin up by this index.
		data.putInt(InformationFragment.IMAGE_INDEX_KEY, item);
		result = new ImagePagerFragment();
		result.setArguments(data);
		return result;
	}
	
	/**
	 * A page is kept by its index and image, so a page of an earlier list is not shown for the
	 * new one.
	 */
	@Override
	public long getItemId(int position) {
		return ((long) position << 32) | (fragment.bulletins.get(position).getImg().hashCode() & 0xffffffffL);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// Null before any load gives an empty pager.
		return fragment.bulletins == null ? 0: fragment.bulletins.size();
	}
	
}
