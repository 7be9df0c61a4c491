/*
 * Upper-cases the text a view shows, using the locale read from the context's configuration at
 * construction, but only after setAllCaps(true). Until then, or whenever it is off,
 * getTransformation returns the source unchanged. Focus changes have no effect.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import java.util.Locale;

/**
 * 文本转大写方法类
 */
public class CapsTransformationMethod implements TextTransformer
{
    private static final String NAME = "AllCapsTransformationMethod";
    private boolean allCaps;
    private Locale locale;

    /**
     * 文本转大写方法初始化
     * @param context context
     */
    public CapsTransformationMethod(Context context){
        // The locale is read once here, so a later configuration change does not reach this
        // instance.
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    /**
     * 转换文本，开启大写时转为大写
     * @param source   源内容
     * @param view     视图
     */
    public CharSequence getTransformation(final CharSequence source, View view) {
        CharSequence newCS = source;

        if (allCaps)
        {
            // A null source stays null instead of throwing. The result is a plain String, so any
            // spans on the source are not carried over.
            newCS = source != null ? source.toString().toUpperCase(locale) : null;
        }
        return newCS;
    }

    @Override
    /**
     * 设置是否大写
     * @param allCaps   是否大写
     */
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    @Override
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) {

    }


}
