/*
 * Collects feedback text and an optional contact string, rejects blank feedback with an alert, and
 * hands the combined text to a FeedbackTask. The task reads progressLayout, contentInput and
 * activity from this fragment, which is why they are package-visible and must be bound before a
 * submission.
 */
package com.zenverex.mobile.application.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.application.activity.BaseActivity;
import com.zenverex.mobile.widget.ProgressLayout;

public class FeedbackFragment extends BaseScreenFragment {
	
	EditText contentInput = null;
	private EditText contactInput = null;
	BaseActivity activity = null;
	ProgressLayout progressLayout = null;
	
	private void submitFeedback(String message) {
		new FeedbackTask(this, message).execute();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The cast requires a BaseActivity host; the task uses this reference to show its result
		// dialogs.
		this.activity = BaseActivity.class.cast(activity);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		setTitle(R.string.pref_feedback);
		
		view.findViewById(R.id.feedback_button).setOnClickListener(this);
		
		contentInput = view.findViewById(R.id.feedback_content);
		contactInput = view.findViewById(R.id.feedback_contact);
		progressLayout = view.findViewById(R.id.feedback_progress);
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		View view = inflater.inflate(R.layout.fragment_feedback, parent, false);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_button) {
			// Trimming makes whitespace-only input count as empty: "  " becomes "" and shows the
			// alert instead of sending.
			String message = contentInput.getText().toString().trim();
			if (message.length() == 0) {
				activity.showResMessage(R.string.title_alert, R.string.msg_feedback_content_empty);
			} else {
				// The trimmed contact text is appended in a bracketed labelled suffix even when it
				// is empty, so the server receives one combined string.
				submitFeedback(message + "[联系方式：" + contactInput.getText().toString().trim() + "]");
			}
		} else {
			// Only clicks other than the feedback button reach the base handler.
			super.onClick(v);
		}
	}
}
