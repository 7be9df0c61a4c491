/*
 * Drives an on-screen keyboard view that stands in for the system soft keyboard on bound EditText
 * fields. The constructor installs the first keyboard and registers itself as the view's key
 * listener. bindEditText attaches focus, click and touch handlers, so focusing, tapping or
 * touching a field shows the keyboard. Each key edits whichever view in the activity's window has
 * focus, at its selection start, then notifies the text-change listener. Done and hide keys only
 * hide the view, and done also calls the done listener. The switch key cycles through the
 * keyboards in order.
 */
package com.zenverex.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenverex.mobile.view.KeyboardActionListener;
import com.zenverex.mobile.view.WfatcKeyboardView;

/**
 * 键盘帮助类
 */
public class KeyboardHelper implements KeyboardActionListener
{
    /**
     * Custom key codes. The five codes from -128 to -124, plus KEY_00, each insert their matching
     * TEXT_ string at the cursor.
     */
    public static final int KEY_300 = -128;
    public static final int KEY_310 = -127;
    public static final int KEY_000 = -126;
    public static final int KEY_320 = -125;
    public static final int KEY_880 = -124;

    public static final int KEY_00 = -64;
    /**
     * Control codes handled in onKey. KEY_DELETE reuses the platform Keyboard's delete code. The
     * codes used as switch cases must stay distinct, or onKey will not compile.
     */
    public static final int KEY_SWITCH = -2;
    public static final int KEY_CLEAR = -3;
    public static final int KEY_DELETE = Keyboard.KEYCODE_DELETE;
    public static final int KEY_DONE = -1;
    public static final int KEY_HIDE = -4;
    public static final int KEY_CLOSE = -6;

    public static final String TEXT_300 = "300";
    public static final String TEXT_310 = "310";
    public static final String TEXT_320 = "320";
    public static final String TEXT_000 = "000";
    public static final String TEXT_00 = "00";
    public static final String TEXT_880 = "880";

    private Activity activity = null;
    private WfatcKeyboardView keyboardView = null;
    private Keyboard[] keyboards = null;

    /**
     * Index of the keyboard being shown. It starts at 0 to match the constructor, which installs
     * keyboards[0].
     */
    private int currentIndex = 0;

    private TextChangeListener textChangeListener = null;
    /**
     * 键盘帮助类构造
     * @param activity context
     * @param keyboardView keyboardView
     * @param keyboardIds keyboard
     */
    public KeyboardHelper(Activity activity, WfatcKeyboardView keyboardView, int[] keyboardIds) {
        // Builds one Keyboard per resource id. A null or empty id array fails with
        // IllegalArgumentException before the other constructor runs.
        this(activity, keyboardView, createKeyboards(activity, keyboardIds));
    }

    /**
     * 键盘帮助类构造
     * @param activity context
     * @param keyboardView keyboardView
     * @param keyboards keyboard
     */
    public KeyboardHelper(Activity activity, WfatcKeyboardView keyboardView, Keyboard[] keyboards) {
        // At least one keyboard is required, because keyboards[0] is installed straight away.
        if (keyboards == null || keyboards.length == 0) {
            throw new IllegalArgumentException("keyboards");
        }

        this.activity = activity;
        this.keyboardView = keyboardView;
        this.keyboards = keyboards;

        this.keyboardView.setKeyboard(this.keyboards[0]);
        this.keyboardView.setPreviewEnabled(true);
        this.keyboardView.setOnKeyboardActionListener(this);

        // Asks the window to keep the system soft keyboard hidden and to pan, not resize, its
        // content when input appears.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static Keyboard[] createKeyboards(Activity context, int[] keyboardIds)
    {
        if (keyboardIds == null || keyboardIds.length == 0) {
            throw new IllegalArgumentException("keyboards");
        }

        final Keyboard[] keys = new Keyboard[keyboardIds.length];
        for(int i=0; i<keyboardIds.length; i++)
        {
            // Keyboards are created in the same order as the ids, and that is the order KEY_SWITCH
            // cycles through.
            keys[i] = new Keyboard(context, keyboardIds[i]);
        }
        return keys;
    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void onPress(int primaryCode) {
        // Key previews are turned off for negative codes, which are the custom and control keys,
        // and back on for ordinary characters.
        if (primaryCode < 0)
        {
            this.keyboardView.setPreviewEnabled(false);
        }
        else
        {
            this.keyboardView.setPreviewEnabled(true);
        }
    }

    @Override
    /**
     * 按键事件处理
     * @param primaryCode 响应的内容
     * @param keyCodes code
     */
    public void onKey(int primaryCode, int[] keyCodes) {
    	// Works on the window's focused view rather than a stored field. Keys do nothing when
    	// there is no focused view or it is not an EditText.
    	View currentView = activity.getWindow().getCurrentFocus();
		if(!EditText.class.isInstance(currentView))
		{
			return;
		}
		
		final EditText edit = (EditText) currentView;
        final Editable editable = edit.getText();
        if(editable == null)
        {
       	    return;
        }

        // Inserts and deletes happen at the selection start. With a range selected, the selected
        // text is kept and new text goes in front of it.
        final int start = edit.getSelectionStart();
        switch (primaryCode) {
            case KEY_CLEAR:
                editable.clear();
                break;
            case KEY_DELETE:
                // Removes the one character before the cursor. At position 0 nothing is removed.
                // For example, cursor 3 in "1234" leaves "124".
                if (start > 0)
                {
                    editable.delete(start-1, start);
                }
                break;
            // Done and hide return early, so the text-change listener is not called for them.
            case KEY_DONE:
                hideKeyboard();		
        		if(doneListener != null)
        		{
        			doneListener.onDone(edit);
        		}
                return;
            case KEY_HIDE:
                hideKeyboard();
                return;
            case KEY_SWITCH:
                // switched the keyboard
                synchronized(this) {
                    // Wraps past the last keyboard back to the first. With three keyboards the
                    // index goes 0, 1, 2, 0. Like done and hide, it returns without a text-change
                    // notice.
                    currentIndex ++;
                    if (currentIndex >= keyboards.length)
                    {
                        currentIndex = 0;
                    }
                    keyboardView.setKeyboard(keyboards[currentIndex]);
                    return;
                }
            case KEY_300:
                editable.insert(start, KeyboardHelper.TEXT_300);
                break;
            case KEY_310:
                editable.insert(start, KeyboardHelper.TEXT_310);
                break;
            case KEY_000:
                editable.insert(start, KeyboardHelper.TEXT_000);
                break;
            case KEY_320:
                editable.insert(start, KeyboardHelper.TEXT_320);
                break;
            case KEY_880:
                editable.insert(start, KeyboardHelper.TEXT_880);
                break;
            case KEY_00:
                editable.insert(start, KeyboardHelper.TEXT_00);
                break;
            default:
                // Any other code is narrowed to a char and inserted. For example, 65 inserts "A".
                char code = (char) primaryCode;

                editable.insert(start, Character.toString(code));
                break;
        }

        // Reached only by clear, delete and the insert keys. It is called even when a delete at
        // position 0 changed nothing.
        if (textChangeListener != null)
        {
            textChangeListener.onTextChanged(edit);
        }
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeUp() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void onText(CharSequence text) {

    }

    public void setKeyboard(Keyboard key)
    {
        // Shows the given keyboard without changing currentIndex, so the next switch key moves on
        // from the keyboard that switching last chose.
        this.keyboardView.setKeyboard(key);
    }

    public void showKeyboard(View view)
    {
        // Shows and enables the custom keyboard. With a non-null view, it also asks the input
        // method manager to hide the system keyboard for that view's window.
        this.keyboardView.setVisibility(View.VISIBLE);
        this.keyboardView.setEnabled(true);

        if(view!=null){
            final InputMethodManager imm =(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     *
     * @param edit EditText
     */
    public void bindEditText(EditText edit) {
        // Replaces any focus, click and touch listeners already on the field, and adds the
        // no-suggestions flag to its existing input type.
        edit.setOnFocusChangeListener(new FocusChangeHandler(this));
        edit.setOnClickListener(new ClickHandler(this));
        edit.setOnTouchListener(new TouchHandler(this));
		edit.setInputType(edit.getInputType()|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     *
     * @param textChangeListener textChangeListener
     */
	public void setTextChangeListener(TextChangeListener textChangeListener) {
		this.textChangeListener = textChangeListener;
	}

    /**
     *
     * @param focusListener focusListener
     */
	public void setFocusListener(FocusListener focusListener) {
		this.focusListener = focusListener;
	}

    /**
     *
     * @param doneListener doneListener
     */
	public void setDoneListener(DoneListener doneListener) {
		this.doneListener = doneListener;
	}

    /**
     * 键盘是否在展示
     * @return boolean
     */
	public boolean isShowing()
    {
        // True exactly when the keyboard view's visibility is VISIBLE. No other showing state is
        // tracked.
        return this.keyboardView.getVisibility()==View.VISIBLE;
    }
	
	public void hideKeyboard() {
        // Uses GONE rather than INVISIBLE, so the keyboard view gives up its layout space.
        this.keyboardView.setVisibility(View.GONE);
        this.keyboardView.setEnabled(false);
    }

    /**
     * 文本改变事件
     * @return TextChangeListener
     */
    public TextChangeListener getTextChangeListener() {
        return textChangeListener;
    }

    /**
     * 焦点事件
     * @return FocusListener
     */
    public FocusListener getFocusListener() {
        return focusListener;
    }

    /**
     * 完成事件
     * @return DoneListener
     */
    public DoneListener getDoneListener() {
        return doneListener;
    }

    /**
     * Package-private so that FocusChangeHandler can read it directly.
     */
    FocusListener focusListener = null;
	private DoneListener doneListener = null;
}
