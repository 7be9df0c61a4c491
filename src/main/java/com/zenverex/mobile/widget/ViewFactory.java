/*
 * Builds a row view from an inflater and the parent. When one is given, TemplateAdapter uses it
 * instead of a layout resource.
 */
package com.zenverex.mobile.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory
{
	View createView(LayoutInflater inflater,ViewGroup parent);
}
