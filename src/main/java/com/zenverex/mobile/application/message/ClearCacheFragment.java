/*
 * Presents checkable options for wiping locally held data and runs the chosen wipes when the clear
 * button is pressed. onCreateContentView binds each check row and the button to this fragment as
 * click listener. onClick flips a row's check state or, for the button, reads every row and clears
 * the data store, the data cache, the saved trade account, stored messages with their wmsg
 * folders, and resets five guide preferences. One alert then reports completion.
 */
package com.zenverex.mobile.application.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.application.activity.BaseActivity;
import com.zenverex.mobile.application.service.MessageDatabase;
import com.zenverex.mobile.util.FileUtils;

import java.io.File;

public class ClearCacheFragment extends BaseScreenFragment {
	
	private BaseActivity activity = null;
	private CheckedTextView portfolioCheck = null;
	private CheckedTextView recentCheck = null;
	
	private CheckedTextView fundAccountCheck = null;
	
	private CheckedTextView rmsgCheck = null;
	private CheckedTextView wmsgCheck = null;
	private CheckedTextView recoverGuideCheck = null;
	private View clearButton = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Class.cast throws ClassCastException if the host activity is not a BaseActivity, so this
		// screen must be hosted by one; the reference is used to show the completion alert.
		this.activity = BaseActivity.class.cast(activity);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		setTitle(R.string.pref_clear_cache);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		View view = inflater.inflate(R.layout.fragment_clear_cache, parent, false);
		
		portfolioCheck = view.findViewById(R.id.clear_portfolio);
		portfolioCheck.setOnClickListener(this);
		
		recentCheck = view.findViewById(R.id.clear_recent);
		recentCheck.setOnClickListener(this);
		
		fundAccountCheck = view.findViewById(R.id.clear_fund_account);
		fundAccountCheck.setOnClickListener(this);
		
		rmsgCheck = view.findViewById(R.id.clear_rmsg);
		rmsgCheck.setOnClickListener(this);
		
		wmsgCheck = view.findViewById(R.id.clear_wmsg);
		wmsgCheck.setOnClickListener(this);
		
		recoverGuideCheck = view.findViewById(R.id.recover_guide);
		recoverGuideCheck.setOnClickListener(this);
		
		clearButton = view.findViewById(R.id.btn_clear_cache);
		clearButton.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// CheckedTextView does not toggle itself when clicked, so each option row flips its own
		// state here; the clear button reads those states later.
		if (v.getId() == R.id.clear_portfolio) {
			portfolioCheck.setChecked(!portfolioCheck.isChecked());
		} else if (v.getId() == R.id.clear_fund_account) {
			fundAccountCheck.setChecked(!fundAccountCheck.isChecked());
		} else if (v.getId() == R.id.clear_recent) {
			recentCheck.setChecked(!recentCheck.isChecked());
		} else if (v.getId() == R.id.recover_guide) {
			recoverGuideCheck.setChecked(!recoverGuideCheck.isChecked());
		} else if (v.getId() == R.id.clear_rmsg) {
			rmsgCheck.setChecked(!rmsgCheck.isChecked());
		} else if (v.getId() == R.id.clear_wmsg) {
			wmsgCheck.setChecked(!wmsgCheck.isChecked());
		} else if (v.getId() == R.id.btn_clear_cache) {
			// The actions run independently in this order; any combination of checks, including
			// none, is allowed and still ends with the completion alert.
			if (portfolioCheck.isChecked()) {
				LoggerProvider.getDataService().getStore().clear();
			}
			
			if (recentCheck.isChecked()) {
				LoggerProvider.getDataService().getCache().clear();
			}
			
			if (fundAccountCheck.isChecked()) {
				Preferences.setTradeAccount("");
			}
			
			// The message database is opened only when at least one message option is checked, and
			// both deletions share that one connection.
			if (rmsgCheck.isChecked() || wmsgCheck.isChecked()) {
				MessageDatabase database = null;
				try {
					database = new MessageDatabase(getActivity());
					database.open();
					
					if (rmsgCheck.isChecked()) {
						// Rows of wf_messaging are told apart by the format column: format 1 is
						// removed for the rmsg option, format 2 for the wmsg option.
						database.delete("wf_messaging", "format=?", new String[] {"1"});
					}
					
					if (wmsgCheck.isChecked()) {
						database.delete("wf_messaging", "format=?", new String[] {"2"});
						// Besides the rows, wmsg files are removed from both the external app
						// directory and the runtime directory.
						FileUtils.deleteDir(new File(WfatcApplication.getInstance().getExternalAppDir(), "wmsg/"));
						FileUtils.deleteDir(new File(WfatcApplication.getInstance().getRuntimeDir(), "wmsg/"));
					}
				} catch (Throwable e) {
					// failures while clearing messages are ignored
				} finally {
					// Closing runs even after a failed open or delete, and its own errors are
					// swallowed too, so the alert below is still reached.
					if (database != null) {
						try {
							database.close();
						} catch (Throwable e) {
						}
					}
				}
			}
			
			if (recoverGuideCheck.isChecked()) {
				// The guide option sets these five display preferences back to true.
				Preferences.setQuoteHorizontalScrollable(true);
				Preferences.setQuoteChartsDrawer(true);
				Preferences.setShowFeatures(true);
				Preferences.setSlideDownRefresh(true);
				Preferences.setTradeMoreMenu(true);
			}
			// Shown once after every clear press, whether or not a message step failed, since
			// those failures are swallowed above.
			activity.showResMessage(R.string.title_alert, R.string.msg_clear_cache_finished);
		} 
		
		// Every click, toggles included, is also forwarded to the base screen's handler.
		super.onClick(v);
	}
}
