/*
 * Base for list screens filtered by a from/to date pair. Two buttons show the dates; tapping one
 * opens a DatePickerDialog seeded with that date, and onDateSet writes the chosen day back into
 * the matching Date and button. The initial range ends today and starts getDayOffset days earlier.
 * loadData puts the pair in order before the subclass request is built from fromDate and toDate.
 */
package com.zenverex.mobile.application.cash;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.garsanex.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateRangeFragment extends TradeListFragment implements DatePickerDialog.OnDateSetListener {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.date_range_from || v.getId() == R.id.date_range_to) {
			// Remembered so onDateSet knows which date the shared dialog is editing.
			this.selectedButtonId = v.getId();
			Date d = fromDate;
			if (v.getId() == R.id.date_range_to)
				d = toDate;
			// Date.getYear counts from 1900 and getMonth is zero-based, which matches the month
			// the dialog expects.
			this.datePickerDialog = new DatePickerDialog(getHomeActivity(), this,
					1900 + d.getYear(), d.getMonth(), d.getDate());
			this.datePickerDialog.show();
		}
		super.onClick(v);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (selectedButtonId == R.id.date_range_from) {
			// Resetting the day to 1 first stops rollover: setting February on a date holding the
			// 31st would otherwise land in March before the day is applied.
			this.fromDate.setDate(1);
			this.fromDate.setYear(year - 1900);
			this.fromDate.setMonth(month);
			this.fromDate.setDate(day);
			this.fromButton.setText(DATE_FORMAT_SLASH.format(this.fromDate));
		} else if (selectedButtonId == R.id.date_range_to) {
			this.toDate.setDate(1);
			this.toDate.setYear(year - 1900);
			this.toDate.setMonth(month);
			this.toDate.setDate(day);
			this.toButton.setText(DATE_FORMAT_SLASH.format(this.toDate));
		}
		this.datePickerDialog.dismiss();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_date_range;
	}

	protected int getDayOffset() {
		return -7;
	}

	@Override
	protected void loadData() {
		long dm = this.fromDate.getTime();
		long dn = this.toDate.getTime();
		// A reversed range is swapped and relabelled, so the query built afterwards gets from
		// before to.
		if (dm > dn) {
			this.fromDate = new Date(dn);
			this.toDate = new Date(dm);
			this.fromButton.setText(DATE_FORMAT_SLASH.format(this.fromDate));
			this.toButton.setText(DATE_FORMAT_SLASH.format(this.toDate));
		}
		super.loadData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Calendar c = Calendar.getInstance();
		// Calendar.getTime returns a new Date on each call, so toDate and fromDate are separate
		// objects that onDateSet can change independently.
		this.toDate = c.getTime();
		if (this.getDayOffset() != 0) {
			// With the default -7 the start is a week before today.
			c.add(Calendar.DATE, this.getDayOffset());
		}
		this.fromDate = c.getTime();
		this.fromButton = view.findViewById(R.id.date_range_from);
		this.fromButton.setInputType(InputType.TYPE_NULL);
		this.fromButton.setText(DATE_FORMAT_SLASH.format(this.fromDate));
		this.fromButton.setOnClickListener(this);

		this.toButton = view.findViewById(R.id.date_range_to);
		this.toButton.setInputType(InputType.TYPE_NULL);
		this.toButton.setText(DATE_FORMAT_SLASH.format(this.toDate));
		this.toButton.setOnClickListener(this);
	}

	public final static SimpleDateFormat DATE_FORMAT_SLASH = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
	public final static SimpleDateFormat DATE_FORMAT_COMPACT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
	/** 开始日期按钮 */
	protected Button fromButton = null;
	/** 结束日期按钮 */
	protected Button toButton = null;
	/** 被选中的日期按钮id */
	protected int selectedButtonId = 0;
	/** 开始日期 */
	protected Date fromDate = null;
	/** 结束日期 */
	protected Date toDate = null;

	private DatePickerDialog datePickerDialog = null;
}
