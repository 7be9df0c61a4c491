/*
 * Main settings screen: a landscape-charts switch stored in preferences and rows that each open
 * another screen in a preference dialog, named by class under WFATC_BUNDLE_FRAGMENT_CLASS. On each
 * resume it also checks the application's pending message queue and, for a valid message, removes
 * it and opens the matching message screen.
 */
package com.zenverex.mobile.application.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.widget.Switch;

public class SettingsFragment extends BaseScreenFragment
	implements OnCheckedChangeListener {
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		setTitle(R.string.title_preference);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		View view = inflater.inflate(R.layout.fragment_preference, parent, false);
		
		// The switch is set before its listener is attached, so showing the stored value does not
		// write it back.
		boolean chartsLandscape = Preferences.isChartsLandscape();
		
		Switch chartsLandscapeSwitch = view.findViewById(R.id.charts_landscape_switch);
		chartsLandscapeSwitch.setChecked(chartsLandscape);
		chartsLandscapeSwitch.setOnCheckedChangeListener(this);
		
		view.findViewById(R.id.pref_about_us).setOnClickListener(this);
		view.findViewById(R.id.pref_rmsg).setOnClickListener(this);
		view.findViewById(R.id.pref_wmsg).setOnClickListener(this);
		view.findViewById(R.id.pref_msg_subscribe).setOnClickListener(this);
		view.findViewById(R.id.pref_feedback).setOnClickListener(this);
		view.findViewById(R.id.pref_clear_cache).setOnClickListener(this);
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		AccountInfo message = WfatcApplication.getInstance().peekMessage();
		// A null or invalid message stays queued; a valid one is polled in every branch, even when
		// it is neither wmsg nor broadcast and opens nothing.
		if (message != null && message.isValid()) {
			if (message.isWmsg()) {
				// Peeking first means a message is removed only once it is known to be valid.
				WfatcApplication.getInstance().pollMessage();
				Bundle args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", MediaMessageFragment.class.getName());
				showPreferenceDialog(args);
			} else if (message.isBroadcast()) {
				WfatcApplication.getInstance().pollMessage();
				
				Bundle args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", ReceivedMessageFragment.class.getName());
				// Message data is passed only for a trade feedback, which the received-message
				// screen shows in a dialog; otherwise it opens without it.
				if (message.isTradeFeedback()) {
					args.putSerializable("WFATC_BUNDLE_MESSAGING", message);
				}
				
				showPreferenceDialog(args);
			} else {
				WfatcApplication.getInstance().pollMessage();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle of the charts switch is saved immediately through
		// Preferences.setChartsLandscape.
		if (buttonView.getId() == R.id.charts_landscape_switch) {
			Preferences.setChartsLandscape(isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		// Each row builds a fresh Bundle naming its target fragment class; the rmsg and wmsg rows
		// open the same screens as the pending-message path in onResume, but without message data.
		if (v != null) {
			switch (v.getId()) {
			case R.id.pref_about_us:
				Bundle args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", AboutUsFragment.class.getName());
				showPreferenceDialog(args);
				break;
			case R.id.pref_feedback:
				args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", FeedbackFragment.class.getName());
				showPreferenceDialog(args);
				break;
			case R.id.pref_clear_cache:
				args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", ClearCacheFragment.class.getName());
				showPreferenceDialog(args);
				break;
			case R.id.pref_rmsg:
				args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", ReceivedMessageFragment.class.getName());
				showPreferenceDialog(args);
				break;
			case R.id.pref_wmsg:
				args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", MediaMessageFragment.class.getName());
				showPreferenceDialog(args);
				break;
			case R.id.pref_msg_subscribe:
				args = new Bundle();
				args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", MessageSubscribeFragment.class.getName());
				showPreferenceDialog(args);
				break;
			default:
				break;
			}
			
			// Every non-null click, including unknown ids, also goes to the base handler.
			super.onClick(v);
		}
	}
}
