/*
 * Hosts screen fragments in a LinearLayout it builds itself and drives them through the child
 * FragmentManager. Each screen comes from a Bundle whose "WFATC_BUNDLE_FRAGMENT_CLASS" entry names
 * a BaseScreenFragment subclass: createFragment instantiates it by reflection, and loadFragment
 * swaps it into the container and may push a back stack entry. The child manager is only obtained
 * on the first onResume, which also loads the root screen from this fragment's own arguments.
 * onBackStackChanged keeps the screen field pointing at whatever sits in the container after pops.
 * An activity that implements PageHostListener is told about page readiness, start and pause.
 */
package com.zenverex.mobile.application;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.application.ui.ScreenListener;
import com.zenverex.mobile.network.shares.log.NetLog;

import java.util.UUID;

/**
 * Hosts screen fragments on a child back stack.
 */
public class PageFragment extends Fragment implements PageController, OnBackStackChangedListener {
	public static final String TAG = PageFragment.class.getSimpleName();
	/**
	 * Read from the application instance when the class loads; onCreateView, loadFragment and
	 * findFragmentById all rely on this same id to reach the container.
	 */
	public static final int CONTAINER_ID = WfatcApplication.getInstance().getIdResourceId();

	// Root content Fragment.
	private BaseScreenFragment screen = null;

	// Container holding the screen fragment.
	private LinearLayout container = null;

	/**
	 * Stays null until the first onResume; while it is null, getPageCount reports 0 and canGoBack
	 * reports false.
	 */
	private FragmentManager fragmentManager = null;

	/**
	 * Set only when the attaching activity implements PageHostListener; otherwise every lifecycle
	 * notification below is skipped.
	 */
	private PageHostListener hostListener = null;

	/**
	 * Create screen fragment.
	 * 
	 * @param bundle
	 * @return fragment
	 */
	private BaseScreenFragment createFragment(Bundle bundle) {
		// Returns null for a null bundle, a missing class name, a class that fails to load, a
		// class that is not a BaseScreenFragment, or a failed instantiation; loadFragment then
		// commits nothing.
		if (bundle == null) {
			return null;
		}

		String clazz = bundle.getString("WFATC_BUNDLE_FRAGMENT_CLASS");
		if (clazz == null) {
			return null;
		}

		Class<?> fragmentClass = null;
		try {
			// A lookup failure is only logged and leaves fragmentClass null, which the check below
			// turns into a null result.
			fragmentClass = Class.forName(clazz);
		} catch (Exception e) {
			NetLog.logErrorException(e.getMessage(), e);
		}
		if (fragmentClass == null || !BaseScreenFragment.class.isAssignableFrom(fragmentClass)) {
			return null;
		}
		// Try to create fragment.
		BaseScreenFragment fragment = null;
		try {
			// newInstance needs an accessible no-argument constructor; any exception it throws is
			// logged and ends in null.
			fragment = BaseScreenFragment.class.cast(fragmentClass.newInstance());
			// The screen listener is this page's parent fragment, not the page itself, and it is
			// wired only when that parent implements ScreenListener.
			if (BaseScreenFragment.class.isInstance(fragment) && ScreenListener.class.isInstance(getParentFragment())) {
				BaseScreenFragment.class.cast(fragment).setScreenListener(ScreenListener.class.cast(getParentFragment()));
			}
			return fragment;
		} catch (Exception e) {
			NetLog.logErrorException(e.getMessage(), e);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenverex.mobile.application.PageController#getPageCount()
	 */
	@Override
	public int getPageCount() {
		// Counts back stack entries only, so screens that opt out of the back stack are not
		// included.
		return fragmentManager == null ? 0 : fragmentManager.getBackStackEntryCount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.container = new LinearLayout(inflater.getContext());
		this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The id lets child transactions and findFragmentById target this container.
		this.container.setId(CONTAINER_ID);
		return this.container;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (PageHostListener.class.isInstance(activity)) {
			this.hostListener = PageHostListener.class.cast(activity);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenverex.mobile.application.PageController#loadFragment(android.os.Bundle,
	 * java.lang.Object)
	 */
	@Override
	public void loadFragment(Bundle bundle, Object transition) {
		// Assigned before the null check, so a failed creation leaves getCurrentFragment returning
		// null until a back stack change sets it again.
		this.screen = createFragment(bundle);
		if (this.screen != null) {			
			FragmentTransaction transactionWrapper = this.fragmentManager.beginTransaction();
			// The screen receives the whole bundle, including the class name entry, as its
			// arguments.
			screen.setArguments(bundle);
			transactionWrapper.replace(CONTAINER_ID, screen);
			
			if (screen.shouldAddToBackStack()) {
				// Each entry gets a fresh random name, so no two entries share a name.
				transactionWrapper.addToBackStack(UUID.randomUUID().toString());
			}
			transactionWrapper.commit();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenverex.mobile.application.PageController#navigateTo(java.lang.Object)
	 */
	@Override
	public void navigateTo(Object object) {
		// A null object means pop just the top entry; otherwise its toString is used as a back
		// stack entry name.
		String identifier = null;
		if (object != null) {
			identifier = object.toString();
		}

		// Needs at least two entries, so this method never pops the bottom entry.
		if (this.canGoBack()) {
			if (identifier == null) {
				this.fragmentManager.popBackStack();
			} else {		
				// Flag 0 keeps the named entry and pops only the entries above it.
				this.fragmentManager.popBackStack(identifier, 0);
			}
		}
	}

	public void popToRoot() {
		if (this.fragmentManager != null && this.fragmentManager.getBackStackEntryCount() > 1) {
			// The flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry with back
			// stack id 1 is popped together with everything above it; it runs only when there are
			// two or more entries.
			this.fragmentManager.popBackStack(1, 1);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenverex.mobile.application.PageController#canGoBack()
	 */
	@Override
	public boolean canGoBack() {
		return this.fragmentManager != null && this.fragmentManager.getBackStackEntryCount() > 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zenverex.mobile.application.PageController#getCurrentFragment()
	 */
	@Override
	public Fragment getCurrentFragment() {
		// Holds either the screen most recently loaded or, after a back stack change, the one
		// found in the container.
		return this.screen;
	}

	/**
	 * After a pop the screen in the container is the current one again.
	 */
	@Override
	public void onBackStackChanged() {
		// A result that is not a BaseScreenFragment, null included, leaves screen unchanged.
		Fragment current = this.fragmentManager.findFragmentById(CONTAINER_ID);
		if (BaseScreenFragment.class.isInstance(current)) {
			this.screen = BaseScreenFragment.class.cast(current);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs once: the child manager, the back stack listener and the first screen (unless one was
		// restored) are set up on the first resume only.
		if (fragmentManager == null) {
			fragmentManager = getChildFragmentManager();
			fragmentManager.addOnBackStackChangedListener(this);
			// When the manager has already restored a fragment into the container, no new root is
			// loaded; screen is synced from the existing one instead.
			if (fragmentManager.findFragmentById(CONTAINER_ID) == null) {
				loadFragment(getArguments(), null);
			} else {
				onBackStackChanged();
			}
		}
		if (this.hostListener != null) {
			// Called on every resume, not only the first.
			this.hostListener.onPageReady(this);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (this.hostListener != null) {
			// onResumed is sent from onStart, not from onResume.
			this.hostListener.onResumed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.hostListener != null) {
			this.hostListener.onPaused();
		}
	}
}
