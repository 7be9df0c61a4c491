package com.zenverex.mobile.widget;

import android.text.method.TransformationMethod;

/**
 * A transformation method that can be switched between upper case and unchanged text.
 */
public interface TextTransformer extends TransformationMethod {

	void setAllCaps(boolean allCaps);
}
