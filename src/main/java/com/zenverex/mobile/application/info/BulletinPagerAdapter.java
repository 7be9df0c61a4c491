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
	
	@Override
	public int getCount() {
		// Null before any load gives an empty pager.
		return fragment.bulletins == null ? 0: fragment.bulletins.size();
	}
	
}
