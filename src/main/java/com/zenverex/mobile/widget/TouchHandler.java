/*
 * Touch listener that lets a bound EditText handle touches without opening the system soft
 * keyboard, and keeps its cursor at the end of the text.
 */
package com.zenverex.mobile.widget;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class TouchHandler implements View.OnTouchListener
{
	final KeyboardHelper owner;
	
	TouchHandler(KeyboardHelper kh)
	{
		this.owner = kh; 
	}

	@Override
    /**
     * touch事件
     * @param view 视图
     * @param event MotionEvent
     */
	public boolean onTouch(View view, MotionEvent event)
	{		
        {       	
        	
        	EditText edit = (EditText) view;
        	
            int selection = edit.getText().length();
            edit.setSelection(selection);
            // disable soft input
            int inputType = edit.getInputType();
            // The input type is TYPE_NULL only while the field handles this event, and is then
            // restored, so the field keeps its original type.
            edit.setInputType(InputType.TYPE_NULL);
            edit.onTouchEvent(event);
            // resume input type
            edit.setInputType(inputType);
            
        }
        
        // Returning true consumes the touch, so the view's own dispatch skips onTouchEvent, which
        // was already called above.
        return true;
	}
}
