package com.zenverex.mobile.widget;

import android.view.View;
import android.widget.EditText;

/**
 * Click handler that shows the owner's custom keyboard for the clicked view and, when the view is
 * an EditText, moves its cursor to the end of the text.
 */
class ClickHandler implements View.OnClickListener
{
	final KeyboardHelper owner;

	ClickHandler(KeyboardHelper kh)
	{
		this.owner = kh;
	}

	@Override
    /**
     * 点击事件
     * @param view   视图
     */
	public void onClick(View view)
	{
		owner.showKeyboard(view);

		if(EditText.class.isInstance(view))
		{
			EditText edit = EditText.class.cast(view);

			edit.setSelection(edit.getText().length());
		}
	}
}
