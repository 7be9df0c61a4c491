/*
 * Draws a track at the right edge of a CompoundButton, inside its padding. A thumb slides along
 * the track's inner width and carries the on or off text. onMeasure sizes track and thumb from the
 * wider text layout, onLayout fixes the track rectangle, and onDraw and isTouchOnThumb both read
 * that rectangle and thumbPosition. setChecked and onLayout snap thumbPosition to 0 or the full
 * range, while dragging moves it by pixels. Releasing a drag picks the new state from fling
 * velocity or from the thumb's half.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.garsanex.mobile.R;
import com.garsanex.mobile.Styleable;

/**
 * A two-state toggle switch widget. The user may drag the "thumb" back and
 * forth to choose the selected option. The
 * {@link #setText(CharSequence) text} property controls the text displayed
 * in the label for the switch, whereas the {@link #setTextOff(CharSequence) off}
 * and {@link #setTextOn(CharSequence) on} text controls the text on the thumb.
 * The {@link #setSwitchTextAppearance(Context, int) switchTextAppearance}
 * and the related setSwitchTypeface() methods control the style of thumb text.
 */
public class Switch extends CompoundButton {
    /**
     * A press on the thumb moves IDLE to DOWN, moving past touchSlop moves DOWN to DRAGGING, and
     * any release returns to IDLE.
     */
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    /**
     * Typeface index values read from the text appearance. Any other value, such as the -1
     * default, selects no family.
     */
    private static final int TYPEFACE_SANS = 1;
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    /**
     * Obtained once per view and fed every touch event; cleared after a release that was not a
     * drag.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();

    private Drawable thumbDrawable;
    /**
     * Thumb offset in pixels from the track's inner left edge, kept between 0 and getThumbRange().
     */
    private float thumbPosition;
    private int thumbTextPadding;

    private int thumbWidth;
    private ColorStateList textColors;
    /**
     * Cached layouts for the on and off text. setTextOn and setTextOff drop them, and the next
     * onMeasure rebuilds them.
     */
    private Layout onLayout;
    private Layout offLayout;
    private Drawable trackDrawable;

    private TextTransformer transformationMethod;
    /**
     * Scratch rect overwritten by each getPadding call, so read it straight after the call that
     * filled it.
     */
    private final Rect paddingRect = new Rect();
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence textOn;
    private CharSequence textOff;
    private int switchHeight;
    private int switchMinWidth;
    private int switchPadding;
    private int switchWidth;

    private int minFlingVelocity;

    /**
     * Track rectangle in view coordinates, set in onLayout and read by onDraw and isTouchOnThumb.
     */
    private int trackBottom;
    private int trackLeft;
    private int trackRight;
    private int trackTop;
    private int touchMode;
    private int touchSlop;
    private float touchStartX;

    private float touchStartY;


    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.density = getResources().getDisplayMetrics().density;

        // Attribute indices: 0 thumb, 1 track, 2 on text, 3 off text, 4 thumb text padding, 5 text
        // appearance, 6 minimum width, 7 switch padding.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.Switch, defStyle, 0);
        thumbDrawable = a.getDrawable(0);
        trackDrawable = a.getDrawable(1);
        textOn = a.getText(2);
        textOff = a.getText(3);
        thumbTextPadding = a.getDimensionPixelSize(4, 0);
        switchMinWidth = a.getDimensionPixelSize(6, 0);
        switchPadding = a.getDimensionPixelSize(7, 0);

        int appearance = a.getResourceId(5, 0);
        if (appearance != 0) {
            setSwitchTextAppearance(context, appearance);
        }
        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        // Refresh display with current params
        refreshDrawableState();
        // Re-applying the current state places the thumb to match it.
        setChecked(isChecked());

        this.setOnClickListener(new SwitchClickListener(this));
    }

    /**
     * The layout is exactly as wide as the transformed text, rounded up, so its width measures the
     * text.
     */
    private Layout makeLayout(CharSequence text) {
        CharSequence transformed = (transformationMethod != null)
                ? transformationMethod.getTransformation(text, this) : text;
        return new StaticLayout(transformed, textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(transformed, textPaint)),
                StaticLayout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    private void setTypefaceStyle(int typefaceIndex, int style) {
        Typeface tf = null;
        switch (typefaceIndex) {
            case TYPEFACE_SANS:
                tf = Typeface.SANS_SERIF;
                break;

            case TYPEFACE_SERIF:
                tf = Typeface.SERIF;
                break;

            case TYPEFACE_MONOSPACE:
                tf = Typeface.MONOSPACE;
                break;
        }
        setSwitchTypeface(tf, style);
    }

    /**
     * A copy of the event marked as cancel ends the superclass's press handling without a click;
     * the copy is recycled afterwards.
     */
    private void cancelTouch(MotionEvent ev) {
        final MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void applyChecked(boolean checked) {

        setChecked(checked);
    }

    /**
     * The hit box spans the track height plus touchSlop above and below. Horizontally, with
     * trackLeft 100, thumbPosition 20.4, touchSlop 8, thumbWidth 40 and padding 4 and 4: left is
     * 100+20-8=112 and right is 112+48+8=168. Edges are exclusive.
     */
    private boolean isTouchOnThumb(float x, float y) {
        // use padding rect for auto sized thumb computation
        thumbDrawable.getPadding(paddingRect);
        final int top = trackTop - touchSlop;
        final int left = trackLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        final int right = left + thumbWidth + paddingRect.left + paddingRect.right + touchSlop;
        final int bottom = trackBottom + touchSlop;
        return x > left && x < right && y > top && y < bottom;
    }

    private void handleTouchUp(MotionEvent ev) {
        touchMode = TOUCH_MODE_IDLE;

        // Computed before cancelTouch. cancelTouch runs either way, so the press ends without the
        // superclass clicking.
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
        // Commit the change if the event is up and not canceled and the switch
        // has not been disabled during the drag.
        cancelTouch(ev);

        if (commitChange) {
            // Units of 1000 give pixels per second. A speed above the system fling minimum decides
            // by direction, rightward meaning checked. Otherwise the thumb's half decides: range
            // 60 and position 35 gives checked, since 35 >= 30.
            velocityTracker.computeCurrentVelocity(1000);
            float xvel = velocityTracker.getXVelocity();

            final boolean newState;
            if (Math.abs(xvel) > minFlingVelocity) {
                newState = xvel > 0;
            } else {
                newState = isThumbPastHalf();
            }

            applyChecked(newState);
        } else {
            // On cancel or when disabled, re-applying the current state snaps the thumb back.
            applyChecked(isChecked());
        }
    }

    private void setThumbPosition(boolean checked) {
        thumbPosition = checked ? getThumbRange() : 0;
    }

    private boolean isThumbPastHalf() {
        // Integer half, so a range of 61 tests against 30.
        return thumbPosition >= getThumbRange() / 2;
    }

    /**
     * Usable slide distance. With switchWidth 120, thumbWidth 50 and track padding 5 and 5 it is
     * 60; it is 0 with no track.
     */
    private int getThumbRange() {
        if (trackDrawable == null) {
            return 0;
        }

        // use padding rect for auto sized thumb computation
        trackDrawable.getPadding(paddingRect);
        return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
    }

    public int getSwitchPadding() {
        return switchPadding;
    }

    public int getSwitchMinWidth() {
        return switchMinWidth;
    }

    public int getThumbTextPadding() {
        return thumbTextPadding;
    }

    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Both drawables get the view's state, so pressed and checked visuals follow.
        int[] myDrawableState = getDrawableState();

        // Set the state of the Drawable
        if (thumbDrawable != null) thumbDrawable.setState(myDrawableState);
        if (trackDrawable != null) trackDrawable.setState(myDrawableState);

        invalidate();
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    public CharSequence getTextOn() {
        return textOn;
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserving switchWidth, plus switchPadding when there is a label, keeps the label text
        // clear of the track.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot leaves room for the checked state merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int switchLeft = trackLeft;
        int switchTop = trackTop;
        int switchRight = trackRight;
        int switchBottom = trackBottom;

        // Both trackDrawable and thumbDrawable must be set before drawing.
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);

        trackDrawable.draw(canvas);

        canvas.save();

        trackDrawable.getPadding(paddingRect);
        int switchInnerLeft = switchLeft + paddingRect.left;
        int switchInnerTop = switchTop + paddingRect.top;
        int switchInnerRight = switchRight - paddingRect.right;
        int switchInnerBottom = switchBottom - paddingRect.bottom;
        // Clip to the track's inner horizontal span over its full height, so thumb and text
        // outside it are cut off.
        canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        thumbDrawable.getPadding(paddingRect);
        final int thumbPos = (int) (thumbPosition + 0.5f);
        // The thumb's own padding widens its bounds. With inner left 105, thumbPos 20, padding 3
        // and 3 and thumbWidth 50, bounds run from 122 to 178.
        int thumbLeft = switchInnerLeft - paddingRect.left + thumbPos;
        int thumbRight = switchInnerLeft + thumbPos + thumbWidth + paddingRect.right;

        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(canvas);

        if (textColors != null) {
            textPaint.setColor(textColors.getColorForState(getDrawableState(),
                    textColors.getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();

        // The on text shows once the thumb reaches half the range, the off text before that.
        // Either is centred on the thumb and the track's inner height.
        Layout switchText = isThumbPastHalf() ? onLayout : offLayout;
        if (switchText != null) {
            canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2,
                    (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);
            switchText.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Any layout pass resets the thumb to 0 or the full range from the checked state.
        setThumbPosition(isChecked());

        final int width = getWidth();
        final int height = getHeight();

        final int paddingRight = getPaddingRight();
        // The track is right-aligned inside the right padding.
        int switchRight = width - paddingRight;
        int switchLeft = switchRight - switchWidth;

        int switchTop = 0;
        int switchBottom = 0;
        switch (getGravity()&Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                // With paddings 4 and 4, height 48 and switchHeight 20, top is (4+48-4)/2-10 = 14
                // and bottom is 34.
                switchTop = (getPaddingTop() + height - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = height - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        trackLeft = switchLeft;
        trackTop = switchTop;
        trackRight = switchRight;
        trackBottom = switchBottom;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (onLayout == null) {
            onLayout = makeLayout(textOn);
        }

        if (offLayout == null) {
            offLayout = makeLayout(textOff);
        }

        trackDrawable.getPadding(paddingRect);
        final int maxTextWidth = Math.max(onLayout.getWidth(), offLayout.getWidth());
        // With text width 30, thumbTextPadding 6 and track padding 4 and 4, the track is
        // max(minWidth, 60+24+8=92) wide and the thumb 42, leaving a range of 42.
        final int switchWidth = Math.max(switchMinWidth,
                maxTextWidth * 2 + thumbTextPadding * 4 + paddingRect.left + paddingRect.right);
        final int trackHeight = trackDrawable.getIntrinsicHeight();

        thumbWidth = maxTextWidth + thumbTextPadding * 2;

        // Stored before super.onMeasure, because the superclass reads getCompoundPaddingRight,
        // which depends on switchWidth.
        this.switchWidth = switchWidth;
        switchHeight = trackHeight;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view is never shorter than the track's intrinsic height.
        if (getMeasuredHeight() < trackHeight) {
            setMeasuredDimension(getMeasuredWidth(), trackHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event feeds the tracker, including ones that end in the superclass.
        velocityTracker.addMovement(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                if (isEnabled() && isTouchOnThumb(x, y)) {
                    touchMode = TOUCH_MODE_DOWN;
                    touchStartX = x;
                    touchStartY = y;
                }
                // A down event still reaches the superclass, so a tap without dragging stays a
                // normal click.
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (touchMode) {
                    case TOUCH_MODE_DOWN: {
                        float x = ev.getX();
                        float y = ev.getY();
                        if (Math.abs(x - touchStartX) > touchSlop || Math.abs(y - touchStartY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            // From here the parent may not intercept, so scrolling containers
                            // leave the drag to this switch.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchStartX = x;
                            touchStartY = y;
                            return true;
                        }
                        break;
                    }

                    case TOUCH_MODE_DRAGGING: {
                        float x = ev.getX();
                        // The new position is the old one plus the finger's movement, clamped to
                        // 0..range. touchStartX advances only when the position changes, so
                        // movement past an end must be undone before the thumb moves back.
                        float newPos = Math.max(0,
                                Math.min(x - touchStartX + thumbPosition, getThumbRange()));
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            touchStartX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    handleTouchUp(ev);
                    return true;
                }
                touchMode = TOUCH_MODE_IDLE;
                velocityTracker.clear();
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setChecked(boolean checked) {
        // The thumb follows the state the superclass settled on, then the view redraws.
        super.setChecked(checked);
        setThumbPosition(isChecked());
        invalidate();
    }

    public void setSwitchMinWidth(int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    public void setSwitchPadding(int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    /**
     * Appearance indices: 0 colors, 1 text size, 2 style, 3 typeface, 8 all caps. Without colors
     * the TextView's own text colors are used; a size of 0 keeps the current size.
     */
    public void setSwitchTextAppearance(Context context, int resid) {
        TypedArray appearance =
                context.obtainStyledAttributes(resid, Styleable.TextAppearanceSwitch);

        ColorStateList colors;
        int ts;

        colors = appearance.getColorStateList(0);
        if (colors != null) {
            textColors = colors;
        } else {
            // If no color set, use the standard
            // style from the text appearance.
            textColors = getTextColors();
        }

        ts = appearance.getDimensionPixelSize(1, 0);
        if (ts != 0) {
            if (ts != textPaint.getTextSize()) {
                textPaint.setTextSize(ts);
                requestLayout();
            }
        }

        int tf = appearance.getInt(3, -1);
        int style = appearance.getInt(2, -1);

        setTypefaceStyle(tf, style);

        // All caps installs a CapsTransformationMethod, which makeLayout applies; otherwise text
        // is laid out untransformed.
        if (appearance.getBoolean(8, false)) {
            transformationMethod = new CapsTransformationMethod(getContext());
            transformationMethod.setAllCaps(true);
        } else {
            transformationMethod = null;
        }

        appearance.recycle();
    }

    public void setSwitchTypeface(Typeface tf) {
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);

            requestLayout();
            invalidate();
        }
    }

    public void setSwitchTypeface(Typeface tf, int style) {
        // With a style, the typeface is derived for it and any bold or italic it cannot supply is
        // faked. BOLD_ITALIC on a bold-only typeface leaves italic missing, so the text is skewed
        // by -0.25 without fake bold.
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setSwitchTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
    }

    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        // Dropping the cached layout makes the next onMeasure rebuild it from the new text.
        offLayout = null;
        requestLayout();
    }

    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        onLayout = null;
        requestLayout();
    }

    public void setThumbDrawable(Drawable thumb) {
        thumbDrawable = thumb;
        requestLayout();
    }

    public void setThumbResource(int resId) {
        setThumbDrawable(getContext().getResources().getDrawable(resId));
    }

    public void setThumbTextPadding(int pixels) {
        thumbTextPadding = pixels;
        requestLayout();
    }

    public void setTrackDrawable(Drawable track) {
        trackDrawable = track;
        requestLayout();
    }

    public void setTrackResource(int resId) {
        setTrackDrawable(getContext().getResources().getDrawable(resId));
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Reporting both drawables as its own lets their invalidation and scheduling reach this
        // view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }
}
