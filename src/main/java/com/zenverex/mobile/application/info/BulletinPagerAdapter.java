package com.zenverex.mobile.application.info;

import android.os.Bundle;

import com.zenverex.mobile.application.support.FragmentManagerWrapper;
import com.zenverex.mobile.application.support.FragmentPagerBase;
import com.zenverex.mobile.application.support.SupportFragment;

/**
 * One ImagePagerFragment per bulletin.
 */
public class BulletinPagerAdapter extends FragmentPagerBase {
	final InformationFragment fragment;
	
	public BulletinPagerAdapter(InformationFragment fragment,FragmentManagerWrapper fm){
		super(fm);
		this.fragment = fragment;
	}
	
	@Override
	public SupportFragment createFragment(int item) {
		SupportFragment result = null;
		Bundle data = new Bundle();
		// Only the index is passed; the page looks its bulletin up by this index.
		data.putInt(InformationFragment.IMAGE_INDEX_KEY, item);
		result = new ImagePagerFragment();
		result.onCreate(data);
		return result;
	}
	
	@Override
	public int getCount() {
		// Null before any load gives an empty pager.
		return fragment.bulletins == null ? 0: fragment.bulletins.size();
	}
	
}
