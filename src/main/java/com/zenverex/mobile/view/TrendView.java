/*
 * Draws an intraday chart with a price area on top, a volume area below and a row of session time
 * labels at the bottom, plus a crosshair and a detail box for one selected point. setTrendData
 * stores the TrendModel, takes its point count and builds the trading slots, the total minute span
 * and the axis labels; every x coordinate is then the point index times the plot width divided by
 * totalMinutes. onDraw lays out the areas and calls drawPriceChart, drawVolume, drawTimeAxis and
 * drawInfoTip in that order. drawPriceChart records the frame bounds and the crosshair position
 * that indexAtX, isInsideChart, isTouchingTip and drawInfoTip read later. Keys, trackball and the
 * gesture listener move selectedIndex, and snapshots from QuoteSnapshot reach setQuote, which
 * appends to the model and redraws.
 */
package com.zenverex.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garsanex.mobile.R;
import com.garsanex.mobile.TickerItem;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.DataProvider;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.data.TrendModel;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.TimeSlot;
import com.zenverex.mobile.network.quote3.AbstractPriceVolPacket;
import com.zenverex.mobile.util.ColorUtils;
import com.zenverex.mobile.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * getQuote and setQuote are the DataProvider overrides; the view registers itself through
 * QuoteSnapshot.addListener while it holds a model and removes itself when detached.
 */
public class TrendView extends View implements DataProvider {
	/** 时间换算所用的基准分钟数 */
	private static final int OFFSET_MINUTES = 480;
	/**
	 * Shared by onDraw and loadDimensions so that drawn and measured text use the same face.
	 */
	public static final Typeface TYPEFACE = Typeface.create(Typeface.DEFAULT, 0);
	/** 十字悬停处信息的标题 */
	private static final String[] TIP_INFO_TITLES = { "时间", "最新", "涨跌", "幅度", "均价",
			"手数" };
	/** 十字悬停处详情边框颜色 */
	private static final int TIP_BORDER_COLOR = 0xFF737E85;
	/** 十字悬停处详情弹出框默认的宽度,实际值从资源读取 */
	private int tipWidth = 120;
	/** 十字标记图的x坐标 */
	private float tipX;
	/**
	 * tipX, tipY, markerWidth and markerHeight hold the top-left corner and size of the cross
	 * bitmap as last drawn by drawPriceChart; isTouchingTip reads them.
	 */
	private float tipY;
	/** 十字标记图的尺寸 */
	private int markerWidth;
	private int markerHeight;

	/** 成交量区域的上边距 */
	private int axisMargin = 5;
	/**
	 * 0 means nothing is selected; otherwise it is a 1-based point number from 1 to pointCount, so
	 * drawing code reads the model at selectedIndex - 1.
	 */
	public int selectedIndex = 0;
	public int textColor = Color.WHITE;
	/** 叠加品种的昨收价 */
	private float overlapPrevClose = 0;
	private Context context = null;
	/**
	 * When null, onDraw returns at once and nothing is painted.
	 */
	private TrendModel trendData = null;
	/**
	 * Optional second series drawn as a grey line and scaled by its own previous close,
	 * overlapPrevClose.
	 */
	private TrendModel overlapData;
	private GestureDetector gestureDetector;
	private Paint paint;
	/**
	 * 2 px dash and 1 px gap for the grid lines; drawVolume restores the paint's earlier effect
	 * after it, and drawPriceChart clears it with null.
	 */
	private DashPathEffect dashEffect = new DashPathEffect(new float[] { 2, 1 },
			0);
	/**
	 * 所有交易时段的分钟数
	 */
	private int totalMinutes = 241;
	/**
	 * chartLeft, chartTop, chartWidth and chartHeight describe the outer frame of the price area
	 * from the last draw; they stay 0 until the first onDraw.
	 */
	private int chartLeft;
	private int chartWidth;
	private int chartHeight;
	private int chartTop;
	/**
	 * Never changed in this class; toMinuteOfDay needs it and isDefaultRange both true to take the
	 * indexToMinuteOffset path.
	 */
	private boolean isCurrentSession = true;

	/** 左边绘图数字的宽度 */
	private int numWidth = 0;
	/** 十字光标的X坐标 */
	private float crossX = 0;
	/**
	 * Decoded anew on every draw with a selection; loadCrossBitmap recycles the previous one
	 * first.
	 */
	private Bitmap crossBitmap;
	private String[] timeLabels = null;
	/**
	 * Both are set by loadTimeRanges; drawTimeAxis dereferences them, so they must be built before
	 * a draw with a model, which setTrendData ensures.
	 */
	private List<TimeSlot> timeRanges = null;
	/** 分时数据真实的个数 */
	private int pointCount = 0;
	/**
	 * Counted in hours, since indexToMinuteOffset multiplies it by 60.
	 */
	private int dayOffset = 0;

	/**
	 * Both constructors call initPaints, which also reads sizes from resources.
	 */
	public TrendView(Context _context) {
		super(_context);
		context = _context;
		initPaints();
	}

	public TrendView(Context _context, AttributeSet attrs) {
		super(_context, attrs);
		context = _context;
		initPaints();
	}

	/**
	 * Picks one of two conversions: indexToMinuteOffset before loadTimeRanges has run, wrapMinute
	 * afterwards, because loadTimeRanges clears isDefaultRange before it builds the labels.
	 */
	private int toMinuteOfDay(int minute) {
		if (isCurrentSession && isDefaultRange)
			return indexToMinuteOffset(minute);
		return wrapMinute(minute);
	}

	/**
	 * A base of zero or less returns "0.00%" rather than dividing by it; for example value 10.5
	 * and base 10 pass (0.5 * 100 / 10) = 5.0 to TextUtils.formatPercent.
	 */
	private String formatPercent(double value, double base) {
		if (base <= 0.0)
			return "0.00%";
		return TextUtils.formatPercent((value - base) * 100.0 / base);
	}

	/**
	 * Draws the volume frame, one dashed midline, a vertical bar per point, the maximum and
	 * half-maximum labels and the crosshair line. A bar runs from y = (max - volume) * length2 /
	 * max + y2 down to the base; with max 1000, volume 250 and length2 100 its top sits 75 px
	 * below y2, so the bar is 25 px tall.
	 */
	private void drawVolume(Canvas canvas, Paint paint, int left,
			int top, int width, int height) {
		int row, x1, x2, y1, y2, length1, length2;
		if (trendData == null)
			return;
		float voluimMax = trendData.maxVolume();
		x1 = left + numWidth;
		length1 = width - (numWidth + 1);
		paint.setColor(ColorUtils.colorDarkGrayBackground);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(false);
		length2 = height - axisMargin;
		y1 = top + axisMargin;
		canvas.drawRect(x1, y1, x1 + length1, y1 + length2, paint);
		x2 = x1 + 1;
		y2 = y1 + 1;
		length1 -= 2;
		length2 -= 2;
		PathEffect pathEffect = paint.getPathEffect();
		paint.setPathEffect(dashEffect);
		// Runs once, for row 1, giving the single dashed line at half height.
		for (row = 1; row < 2; row++) {
			canvas.drawLine(x2, (float) length2 * row / 2.0F + y2,
					x2 + length1,
					(float) length2 * row / 2.0F + y2, paint);
		}
		paint.setPathEffect(pathEffect);
		int barColor = ColorUtils.gradientColors[1];
		trendData.getVolumeAt(0);
		int pointCount = this.pointCount;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(ColorUtils.colorYellowLight);
		// Despite its name this holds the previous point's price, which decides each bar's colour.
		float prevVolume = 0.0F;
		for (row = 0; row < pointCount; row++) {
			float price = trendData.getAveragePrice(row);
			// The first point is compared with the previous close; later points with the last
			// price that produced a bar. An equal price keeps the previous colour.
			if (row == 0) {
				if (trendData.getPrevClosePrice() > price) {
					paint.setColor(ColorUtils.gradientColors[1]);
					barColor = ColorUtils.gradientColors[1];
					prevVolume = price;
				} else {
					paint.setColor(ColorUtils.gradientColors[0]);
					barColor = ColorUtils.gradientColors[0];
					prevVolume = price;
				}
			} else if (prevVolume > price) {
				paint.setColor(ColorUtils.gradientColors[1]);
				barColor = ColorUtils.gradientColors[1];
			} else if (prevVolume == price) {
				paint.setColor(barColor);
			} else if (prevVolume < price) {
				paint.setColor(ColorUtils.gradientColors[0]);
				barColor = ColorUtils.gradientColors[0];
			}
			long volumeValue = trendData.getVolumeAt(row);
			// Points with no volume draw nothing and leave the reference price unchanged, so the
			// next bar is compared with the last drawn one.
			if (volumeValue <= 0) {
				continue;
			}
			float x = (float) row * length1 / totalMinutes + x2;
			float y = (voluimMax - volumeValue) * length2 / voluimMax + y2;
			canvas.drawLine(x, y, x, y2 + length2, paint);
			prevVolume = price;
		}
		paint.setColor(ColorUtils.colorDarkGrayBackground);
		canvas.drawLine(x2, y2 + length2, x2 + length1, y2 + length2, paint);
		paint.setColor(ColorUtils.colorYellowLight);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setAntiAlias(true);
		// Labels sit right-aligned 3 px left of the frame; when the widest one, the maximum, does
		// not fit, they switch to left alignment at x = 1.
		int textX = x2 - 3;
		float textWidth = paint.measureText(TextUtils.formatAmount(
				(double) (int) voluimMax, 0L));
		if (textWidth > textX) {
			paint.setTextAlign(Paint.Align.LEFT);
			textX = 1;
		}
		// Row 0 prints the maximum at the top, row 1 half of it at the middle; the baseline is
		// pushed down by fontHeight so the text sits inside the frame.
		for (row = 0; row < 2; row++) {
			String string = TextUtils.formatAmount(
					(double) (int) (voluimMax - row * voluimMax / 2.0F), 0L);
			canvas.drawText(string, textX, y2 + (float) length2 * row
					/ 2.0F + fontHeight, paint);
		}
		// Continues the crosshair's vertical line through the volume area at the same x as in the
		// price area.
		if (selectedIndex != 0) {
			paint.setColor(ColorUtils.colorWhiteIcon);
			float x = (float) (selectedIndex - 1) * length1 / totalMinutes + x2;
			canvas.drawLine(x, y2, x, y2 + length2, paint);
			paint.setAntiAlias(true);
		}
	}

	/**
	 * Builds the six title/value rows for point index - 1, measures the widest and tallest text,
	 * then draws a framed box beside the plot midpoint and fills in the rows.
	 */
	private void drawInfoTip(Canvas canvas, Paint paint, int left, int top,
			int width, int height, int index) {
		// 1.计算tip标签总宽度
		int tipMaxWidth = 0; // 总宽度
		int tipMaxHeight = 0; // 总高度
		TickerItem[] tipContents = new TickerItem[TIP_INFO_TITLES.length]; // 详细提示内容
		int barIndex = index - 1;
		tipContents[0] = new TickerItem(trendData.formatTimeAt(barIndex),
				textColor);
		float prevClose = trendData.getPrevClosePrice();
		float averagePriceValue = trendData.getAveragePrice(barIndex);
		// The price is coloured by its direction against the previous close; change and percentage
		// by their sign.
		tipContents[1] = new TickerItem(trendData.getFormat().format(
				averagePriceValue), colorForChange(averagePriceValue, prevClose)); // 最新
		float changeValue = averagePriceValue - prevClose;
		tipContents[2] = new TickerItem(trendData.getFormat().format(
				changeValue), colorForChange(changeValue, 0)); // 涨跌

		float changePercent = changeValue * 100.0F / prevClose;// 幅度
		tipContents[3] = new TickerItem(TextUtils.formatPercent((double) changePercent),
				colorForChange(changePercent, 0));
		float priceAt = trendData.getAveragePriceAt(barIndex);
		tipContents[4] = new TickerItem(trendData.getFormat().format(priceAt),
				WfatcConstants.QUOTE_BLUE_COLOR); // 均价
		long volumeAt = trendData.getVolumeAt(barIndex);
		tipContents[5] = new TickerItem(String.valueOf(volumeAt),
				WfatcConstants.QUOTE_YELLOW_COLOR); // 手数
		// A separate Paint with the same size and typeface measures the text, so the alignment and
		// colour of the drawing paint are left alone.
		Paint paint2 = new Paint();
		paint2.setTextSize(paint.getTextSize());
		paint2.setTypeface(paint.getTypeface());
		int labelLength = TIP_INFO_TITLES.length;
		// In minute mode the box is sized for one row fewer, matching the average-price row that
		// the drawing loop skips.
		if (trendData.isMinuteMode())
			labelLength--;

		for (int i = 0; i < labelLength; i++) {
			String textString = TIP_INFO_TITLES[i] + tipContents[i].getTitle();
			Rect rect = new Rect();
			paint2.getTextBounds(textString, 0, textString.length(), rect);

			// 比较宽度,求tipContent最大的宽度
			int itemWidth = rect.width();
			if (itemWidth > tipMaxWidth) {
				tipMaxWidth = itemWidth;
			}

			// 比较高度,求tipContent的最大高度
			int itemHeight = rect.height();
			if (itemHeight > tipMaxHeight) {
				tipMaxHeight = itemHeight;
			}
		}
		// Each row takes the tallest text height plus 4 px, plus 8 px of padding; six rows of 12
		// px text give 6 * 16 + 8 = 104 px.
		int boxTop = labelLength * (tipMaxHeight + 4) + 8;

		int itemLeft;
		// 添加边框区,当左侧没有位置时,则显示在右侧
		if (crossX < numWidth + (width - numWidth) / 2)
			itemLeft = numWidth + (width - numWidth) / 2 + 3;
		else
			itemLeft = numWidth + (width - numWidth) / 2 - tipWidth - 5;
		paint.setAntiAlias(false);
		paint.setColor(TIP_BORDER_COLOR);
		// The paint is still in FILL style from drawVolume, so this fills the border colour and
		// the next rect, inset by 1 px, covers it with the background and leaves a one-pixel
		// frame.
		canvas.drawRect(itemLeft, top, tipWidth + itemLeft + 1, top + boxTop
				+ 1, paint);
		paint.setColor(0xFF00294D);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(itemLeft + 1, top + 1, tipWidth + itemLeft,
				top + boxTop, paint);

		// 2.插入标签
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		// The first baseline is one text height below the top; each later row moves down by the
		// same step used for the box height.
		int itemTop = top + tipMaxHeight + 3;
		for (int i = 0; i < TIP_INFO_TITLES.length; i++) {
			if (i == 4 && true == trendData.isMinuteMode())
				continue; // 分钟图,不显示均价
			TickerItem ti = tipContents[i];
			paint.setTextAlign(Paint.Align.LEFT); // 标题为左对齐
			paint.setColor(textColor);
			canvas.drawText(TIP_INFO_TITLES[i], itemLeft + 3, itemTop, paint);

			paint.setTextAlign(Paint.Align.RIGHT); // 详情为右对齐
			paint.setColor(ti.getTextColor());
			canvas.drawText(ti.getTitle(), tipWidth + itemLeft - 3, itemTop,
					paint);
			itemTop += tipMaxHeight + 4;
		}
	}

	/**
	 * Prints the labels along the bottom, the first left-aligned, the last right-aligned and the
	 * others centred, and draws a vertical separator at each inner label in both the price and the
	 * volume areas.
	 */
	private void drawTimeAxis(Canvas canvas, Paint paint, int left,
			int top, int width, int height, int priceBottom, int volumeTop,
			int volumeBottom) {
		paint.setColor(ColorUtils.detailTextColor);
		int y = top + height - 5;
		int tradeSize = timeRanges.size();
		int labelWidth = left + numWidth;
		int labelCount = timeLabels.length;
		// 绘制X坐标
		int offsetX = 0;
		int index;
		for (index = 0; index < labelCount; index++) {
			if (index == 0)
				paint.setTextAlign(Paint.Align.LEFT);
			else if (timeLabels.length - 1 == index)
				paint.setTextAlign(Paint.Align.RIGHT);
			else
				paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(timeLabels[index], labelWidth + offsetX, y,
					paint);

			// There is one more label than there are slots, so the final label has no slot and
			// adds no offset.
			int slotMinutes = 0;
			if (index < tradeSize)
				slotMinutes = timeRanges.get(index).getCloseTime()
						- timeRanges.get(index).getOpenTime();
			if ((index > 0) && (index < labelCount - 1)) {
				paint.setColor(ColorUtils.colorDarkGrayBackground);
				canvas.drawLine(labelWidth + offsetX, top, labelWidth
						+ offsetX, priceBottom, paint);
				canvas.drawLine(labelWidth + offsetX, axisMargin + volumeTop,
						labelWidth + offsetX, volumeBottom, paint);
				paint.setColor(ColorUtils.detailTextColor);
			}
			// 计算X坐标的相对值
			offsetX += (width - numWidth) * 100 / totalMinutes * slotMinutes
					/ 100;
		}
	}

	private void drawExtras(Paint paint, Canvas canvas) {

	}

	/**
	 * Equal values take the neutral colour, larger ones the rise colour and smaller ones the fall
	 * colour.
	 */
	private int colorForChange(float value, float base) {
		if (value == base)
			return WfatcConstants.QUOTE_DRAW_COLOR;
		else if (value > base)
			return WfatcConstants.QUOTE_RISE_COLOR;
		else
			return WfatcConstants.QUOTE_FALL_COLOR;
	}

	/**
	 * Brings a minute into 0..1439: -30 becomes 1410 and 1500 becomes 60.
	 */
	private int wrapMinute(int minuteValue) {
		int minute = minuteValue < 0 ? 1440 + minuteValue : minuteValue;
		return minute % 1440;
	}

	/**
	 * Draws the price frame and grid, fixes a vertical price range, then draws the price line with
	 * a gradient fill, the overlay line, the average line, the price and percent labels and the
	 * crosshair.
	 */
	private void drawPriceChart(Canvas canvas, Paint paint, int left,
			int top, int width, int height) {
		if (trendData == null)
			return;

		int x = left + numWidth;
		int length1 = width - (numWidth + 1);
		paint.setColor(ColorUtils.colorDarkGrayBackground);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(false);
		canvas.drawRect(x, top, x + length1, top + height, paint);
		// The bounds are stored before the 1 px inset below, so hit tests use the outer frame.
		chartLeft = x;
		chartTop = top;
		chartWidth = length1;
		chartHeight = height;
		x += 1;
		top += 1;
		height -= 2;
		length1 -= 2;
		// Three dashed lines split the area into quarters; the solid line at half height marks the
		// previous close.
		int rowHeight = height / 4;
		paint.setPathEffect(dashEffect);
		for (int row = 1; row < 4; row++) {
			canvas.drawLine(x, top + rowHeight * row, x + length1, top
					+ rowHeight * row, paint);
		}

		paint.setPathEffect(null);
		canvas.drawLine(x, top + height / 2, x + length1, top + height / 2,
				paint);
		paint.setAntiAlias(true);
		double highPrice = trendData.getHighPrice();
		double lowPrice = trendData.getLowPrice();
		double prevClose = trendData.getPrevClosePrice();
		// A missing high or low, or one equal to the previous close, becomes a 1% move: previous
		// close 10 gives 10.1 and 9.9.
		if (highPrice == 0.0 || highPrice == prevClose)
			highPrice = prevClose + 0.01 * prevClose;
		if (lowPrice == 0.0 || lowPrice == prevClose)
			lowPrice = prevClose - 0.01 * prevClose;
		if (trendData.isMinuteMode()) {
			long maxOrder = trendData.maxOrder();
			// maxOrder is read as a change in units of 1/10000 of the previous close: 250 with
			// previous close 10 gives 10.25, and maxOrderAll of -300 gives 9.7.
			double buyPrice = (maxOrder + 10000L) * prevClose / 10000.0;
			if (buyPrice > highPrice)
				highPrice = buyPrice;
			long maxOrder2 = this.trendData.maxOrderAll();
			double sellPrice = (maxOrder2 + 10000L) * prevClose / 10000.0;
			if (sellPrice < lowPrice)
				lowPrice = sellPrice;
		}
		double div1 = highPrice - prevClose;
		double div2 = prevClose - lowPrice;
		// The range is made symmetric about the previous close so that it sits on the middle grid
		// line; with 10, 10.5 and 9.8 the larger deviation 0.5 sets the low to 9.5.
		if (div1 > div2) {// 上下限相对昨收对称
			lowPrice = prevClose - (highPrice - prevClose);
		} else {
			highPrice = prevClose - lowPrice + prevClose;
		}
		double ratio = -1.0D;
		double proportion = 0.0D;
		double overlapProportion = 0.0D;
		// Compares the relative half-ranges of both series; when the overlay's is larger, the main
		// range is widened by the ratio so both lines share one percent scale. Main 5% and overlay
		// 8% give a ratio of 1.6, turning 10 ± 0.5 into 10 ± 0.8.
		if (overlapData != null) {
			proportion = (highPrice - prevClose) / prevClose;
			double overlapHighPrice = this.overlapData.getHighPrice();
			double overlapLowPrice = this.overlapData.getLowPrice();
			if (overlapHighPrice - this.overlapPrevClose > this.overlapPrevClose
					- overlapLowPrice) {
				double overlapLowPriceTemp = this.overlapPrevClose
						- (overlapHighPrice - this.overlapPrevClose);
			} else {
				overlapHighPrice = this.overlapPrevClose
						+ (this.overlapPrevClose - overlapLowPrice);
			}
			overlapProportion = (overlapHighPrice - this.overlapPrevClose)
					/ this.overlapPrevClose;
			if ((proportion != 0.0D) && (overlapProportion != 0.0D)) {// 叠加品种与本品种幅度的比例
				ratio = overlapProportion / proportion;
			}
			if (ratio > 1.0D) {
				lowPrice = prevClose - (prevClose - lowPrice) * ratio;
				highPrice = (highPrice - prevClose) * ratio + prevClose;
			}
		}
		paint.setColor(ColorUtils.colorWhiteBackground);
		paint.setStrokeWidth(1);
		Path path = new Path();
		Path fillPath = new Path();
		// The line starts at the first price, or at the open if that is zero, or at the previous
		// close if both are zero.
		float averagePriceValue = trendData.getAveragePrice(0);
		if (0 == averagePriceValue)
			averagePriceValue = trendData.getOpenPrice();
		float lineY = (float) ((highPrice - (0 == averagePriceValue ? this.trendData
				.getPrevClosePrice() : averagePriceValue))
				* height / (highPrice - lowPrice) + top);
		path.moveTo(x, lineY);
		fillPath.moveTo(x, 1.0F + lineY);
		float lastX = 0.0F;
		for (int row = 1; row < pointCount; row++) {
			lastX = x + (float) row * length1 / totalMinutes;
			double price = trendData.getAveragePrice(row);
			// Price maps to y as top + height * (high - price) / (high - low), so the high lands
			// on top and the low on the bottom.
			float pointY = (float) (top + height * (highPrice - price)
					/ (highPrice - lowPrice));
			if (0 != price) {// 价格为0时沿用上一点
				lineY = pointY;
			}
			path.lineTo(lastX, lineY);
			fillPath.lineTo(lastX, 1.0F + lineY);
		}
		paint.setAntiAlias(true);
		canvas.drawPath(path, paint);
		// Closes the fill outline down past the chart bottom and back to the first x.
		fillPath.lineTo(lastX, chartHeight + 1 + 1);
		fillPath.lineTo(x, chartHeight + 1 + 1);
		LinearGradient linearGradient = new LinearGradient(0, 1, 0, chartHeight,
				new int[] { -13936009, 2841207 }, null, Shader.TileMode.CLAMP);
		// The shape's standard size equals the drawable bounds, so the path is drawn unscaled at
		// its own absolute coordinates.
		PathShape pathShape = new PathShape(fillPath, (int) lastX - x,
				chartHeight);
		ShapeDrawable shapeDrawable = new ShapeDrawable(pathShape);
		shapeDrawable.getPaint().setShader(linearGradient);
		shapeDrawable.getPaint().setAntiAlias(true);
		shapeDrawable.setBounds(0, 0, (int) lastX - x, chartHeight);
		shapeDrawable.draw(canvas);

		double labelHigh;
		double labelLow;
		// With an overlay but a zero main half-range, the labels use the overlay's relative range
		// about this series' previous close.
		if (this.overlapData != null && proportion == 0.0D) {// 调整上下限价格
			labelHigh = prevClose * (1.0D + overlapProportion);
			labelLow = (1.0D - overlapProportion) * prevClose;
		} else {
			labelLow = lowPrice;
			labelHigh = highPrice;
		}
		paint.setColor(ColorUtils.colorWhiteHighlight);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setStyle(Paint.Style.FILL);
		String string = "--";
		if (0.0D != prevClose)
			string = trendData.getFormat().format(prevClose);
		// Price labels sit right-aligned 5 px left of the plot, or left-aligned at x = 1 when the
		// high label does not fit; percent labels are always right-aligned at the view's right
		// edge.
		int labelX = x - 5;
		paint.setTextAlign(Paint.Align.RIGHT);
		float len = paint.measureText(trendData.getFormat().format(
				labelHigh));
		boolean isRightAlign = true;
		if (len > labelX - 10) {
			paint.setTextAlign(Paint.Align.LEFT);
			isRightAlign = false;
			labelX = 1;
		}
		// Previous close and "0.00%" go on the middle line; "--" shows when the previous close is
		// zero.
		canvas.drawText(string, labelX, top + height / 2, paint);

		int percentX = getWidth() - 2;
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText("0.00%", percentX, top + height / 2, paint);

		paint.setColor(ColorUtils.gradientColors[0]);
		string = trendData.getFormat().format(labelHigh);
		if (isRightAlign)
			paint.setTextAlign(Paint.Align.RIGHT);
		else
			paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(string, labelX, fontHeight + top - 2, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(
				formatPercent(labelHigh, prevClose),
				percentX,
				fontHeight + top - 2, paint);

		paint.setColor(ColorUtils.gradientColors[0]);
		// The quarter line shows the midpoint between the high and the previous close, in the rise
		// colour.
		string = trendData.getFormat().format((labelHigh + prevClose) / 2.0);
		if (isRightAlign)
			paint.setTextAlign(Paint.Align.RIGHT);
		else
			paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(string, labelX, height / 4 + top, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(
				formatPercent((labelHigh + prevClose) / 2.0, prevClose),
				percentX, height / 4 + top, paint);

		paint.setColor(ColorUtils.gradientColors[1]);
		string = this.trendData.getFormat().format(labelLow);
		if (isRightAlign)
			paint.setTextAlign(Paint.Align.RIGHT);
		else
			paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(string, labelX, top + height, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(formatPercent(labelLow, prevClose), percentX, top
				+ height, paint);
		paint.setColor(ColorUtils.gradientColors[1]);
		// The three-quarter line shows the midpoint between the low and the previous close, in the
		// fall colour.
		string = trendData.getFormat().format(
				(prevClose - labelLow) / 2.0 + labelLow);
		if (isRightAlign)
			paint.setTextAlign(Paint.Align.RIGHT);
		else
			paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(string, labelX, height * 3 / 4 + top, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(
				formatPercent(
						labelLow + (prevClose - labelLow) / 2.0, prevClose),
				percentX, height * 3 / 4 + top, paint);
		paint.setAntiAlias(false);
		paint.setStyle(Paint.Style.STROKE);
		// Recomputes the overlay's symmetric range; when the ratio is set and at most 1, its
		// deviations are divided by the ratio so both lines share the main series' percent scale,
		// for example overlay ±4% against main ±8% (ratio 0.5) becomes ±8%.
		if (overlapData != null) {
			double overlapHighPriceTemp = this.overlapData.getHighPrice();
			double overlapLowPricetemp = this.overlapData.getLowPrice();
			if (overlapHighPriceTemp - this.overlapPrevClose > this.overlapPrevClose
					- overlapLowPricetemp) {
				overlapLowPricetemp = this.overlapPrevClose
						- (overlapHighPriceTemp - this.overlapPrevClose);
			} else {
				overlapHighPriceTemp = this.overlapPrevClose
						+ (this.overlapPrevClose - overlapLowPricetemp);
			}
			if ((Double.compare(ratio, -1.0D) != 0) && (ratio <= 1.0D)) {
				overlapHighPriceTemp = (overlapHighPriceTemp - this.overlapPrevClose)
						/ ratio + this.overlapPrevClose;
				overlapLowPricetemp = this.overlapPrevClose
						- (this.overlapPrevClose - overlapLowPricetemp)
						/ ratio;
			}
			paint.setColor(ColorUtils.colorMidGray);
			Path extPath = new Path();
			float firstPrice = this.trendData.getAveragePrice(0);
			float overlapY = (float) ((overlapHighPriceTemp - (0.0F == firstPrice ? this.overlapData
					.getOpenPrice() : firstPrice))
					* height
					/ (overlapHighPriceTemp - overlapLowPricetemp) + top);
			extPath.moveTo(x, overlapY);
			for (int row = 1; row < pointCount; row++) {
				float pointX = (float) row * length1 / totalMinutes + x;
				double overlapPrice = this.overlapData.getAveragePrice(row);

				float pointY = (float) (top + height
						* (overlapHighPriceTemp - overlapPrice)
						/ (overlapHighPriceTemp - overlapLowPricetemp));
				// Zero overlay prices repeat the previous y, so gaps do not drop to the bottom.
				if (0 != overlapPrice) {// 价格为0时沿用上一点
					overlapY = pointY;
				}
				extPath.lineTo(pointX, overlapY);
			}
			canvas.drawPath(extPath, paint);
		}
		// Draws the average line from getAveragePriceAt, which the tip labels 均价; it is left out
		// in minute mode.
		if (trendData != null && false == trendData.isMinuteMode()) {
			paint.setColor(ColorUtils.colorLightGray);
			paint.setStrokeWidth(1);
			Path avgPath = new Path();
			float averagePriceValue2 = this.trendData.getAveragePriceAt(0);
			if (0 == averagePriceValue2)
				averagePriceValue2 = this.trendData.getOpenPrice();
			float avgY = (float) ((highPrice - (0.0F == averagePriceValue2 ? this.trendData
					.getPrevClosePrice() : averagePriceValue2))
					* height
					/ (highPrice - lowPrice) + top);
			avgPath.moveTo(x, avgY);
			for (int row = 1; row < pointCount; row++) {
				float pointX = (float) row * length1 / totalMinutes + x;
				float avgPrice = this.trendData.getAveragePriceAt(row);
				float pointY = (float) (top + height
						* (highPrice - avgPrice)
						/ (highPrice - lowPrice));
				if (0.0F != avgPrice) {// 均价为0时沿用上一点
					avgY = pointY;
				}
				avgPath.lineTo(pointX, avgY);
			}

			canvas.drawPath(avgPath, paint);
		}
		drawExtras(paint, canvas);

		if ((this.selectedIndex != 0)) {
			paint.setAntiAlias(true);
			paint.setColor(ColorUtils.colorWhiteIcon);
			// Same x formula as the line, using the 0-based point selectedIndex - 1.
			crossX = x + (float) (this.selectedIndex - 1) * length1 / totalMinutes;
			canvas.drawLine(crossX, top, crossX, top + height, paint);
			float selectedPrice = trendData
					.getAveragePrice(this.selectedIndex - 1);
			float crossY = height / 2 + top;
			float priceY = crossY;
			// The y is interpolated separately above and below the previous close: top 0, height
			// 200, previous close 10, high 10.5 and price 10.25 give 100 - 100 * 0.25 / 0.5 = 50.
			// A zero price keeps the line at the middle.
			if (selectedPrice > prevClose) {
				priceY = (float) (crossY - (crossY - top) * (
						selectedPrice - prevClose)
						/ (highPrice - prevClose));
			} else if (selectedPrice < prevClose) {
				priceY = (float) (crossY
						+ (top + height - crossY)
						* (prevClose - selectedPrice)
						/ (prevClose - lowPrice));
			}
			if (selectedPrice != 0.0F) {
				crossY = priceY;
			}
			canvas.drawLine(x, crossY, x + length1, crossY, paint);

			// The bitmap is centred on the crosshair, and its corner and size are saved for
			// isTouchingTip.
			crossBitmap = loadCrossBitmap();
			tipX = crossX - crossBitmap.getWidth() / 2;
			tipY = crossY - crossBitmap.getHeight() / 2;
			markerWidth = crossBitmap.getWidth();
			markerHeight = crossBitmap.getHeight();
			canvas.drawBitmap(crossBitmap,
					crossX - crossBitmap.getWidth() / 2, crossY
							- crossBitmap.getHeight() / 2, paint);
		}
	}

	/**
	 * Shifts a minute by OFFSET_MINUTES less defaultOffset and dayOffset hours, then wraps it into
	 * one day; with defaultOffset 1 and dayOffset 0, minute 0 becomes 479.
	 */
	private int indexToMinuteOffset(int minute) {
		minute = OFFSET_MINUTES - (defaultOffset + dayOffset * 60) + minute;
		if (minute < 0)
			minute += 1440;
		return minute % 1440;
	}

	/**
	 * Bounds are inclusive and come from the frame of the last draw.
	 */
	final boolean isInsideChart(float x, float y) {
		return x >= this.chartLeft && x <= this.chartLeft + this.chartWidth
				&& y >= this.chartTop && y <= this.chartTop + this.chartHeight;
	}

	/**
	 * Field initializers have already run here, so gestureListener exists and the resource sizes
	 * replace the defaults of textSize, tipWidth and axisMargin.
	 */
	private void initPaints() {
		this.setClickable(true);
		this.paint = new Paint();
		this.setClickable(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.gestureDetector = new GestureDetector(gestureListener);
		this.textSize = getResources().getDimensionPixelSize(
				R.dimen.trend_view_text_size);
		this.tipWidth = getResources().getDimensionPixelSize(
				R.dimen.trend_view_tip_width);
		axisMargin = (int) getResources().getDimension(
				R.dimen.trend_amount_margin_top);
	}

	/**
	 * Makes one label per slot boundary, joining a close and the next open as "close/open": two
	 * slots A–B and C–D give "A", "B/C", "D". Minutes are padded to two digits (9:05) and hours
	 * are not.
	 */
	private void buildTimeLabels() {
		int tradeSize;
		String timeStr = "";
		tradeSize = timeRanges.size();
		List<String> timeLabelList = new ArrayList<String>();
		for (int i = 0; i < tradeSize; i++) {
			// 第一个时间段
			TimeSlot timeSlot1 = timeRanges.get(i);
			if (i == 0) {
				int minute1 = toMinuteOfDay(timeSlot1.getOpenTime());
				int hour1 = minute1 / 60;
				int minute2 = minute1 % 60;
				if (minute2 < 10) {
					timeStr = hour1 + ":0" + minute2;
				} else {
					timeStr = hour1 + ":" + minute2;
				}
				timeLabelList.add(timeStr);

				minute1 = toMinuteOfDay(timeSlot1.getCloseTime());
				hour1 = minute1 / 60;
				minute2 = minute1 % 60;
				if (minute2 < 10) {
					timeStr = hour1 + ":0" + minute2;
				} else {
					timeStr = hour1 + ":" + minute2;
				}
			} else if (tradeSize - 1 == i) {
				int minute1 = toMinuteOfDay(timeSlot1.getOpenTime());
				int hour1 = minute1 / 60;
				int minute2 = minute1 % 60;
				if (minute2 < 10) {
					timeStr += "/" + hour1 + ":0" + minute2;
				} else {
					timeStr += "/" + hour1 + ":" + minute2;
				}
				timeLabelList.add(timeStr);

				minute1 = toMinuteOfDay(timeSlot1.getCloseTime());
				hour1 = minute1 / 60;
				minute2 = minute1 % 60;
				if (minute2 < 10) {
					timeStr = hour1 + ":0" + minute2;
				} else {
					timeStr = hour1 + ":" + minute2;
				}
				timeLabelList.add(timeStr);
			} else {
				int minute1 = toMinuteOfDay(timeSlot1.getOpenTime());
				int hour1 = minute1 / 60;
				int minute2 = minute1 % 60;
				if (minute2 < 10) {
					timeStr += "/" + hour1 + ":0" + minute2;
				} else {
					timeStr += "/" + hour1 + ":" + minute2;
				}
				timeLabelList.add(timeStr);

				minute1 = toMinuteOfDay(timeSlot1.getCloseTime());
				hour1 = minute1 / 60;
				minute2 = minute1 % 60;
				if (minute2 < 10) {
					timeStr = hour1 + ":0" + minute2;
				} else {
					timeStr = hour1 + ":" + minute2;
				}
			}
		}
		// With a single slot the closing time is still pending in timeStr, so it is added here to
		// give two labels.
		if (1 == tradeSize) {
			timeLabelList.add(timeStr);
		}
		// The fixed labels are used only when the built list is empty.
		String[] labels = this.xAxisInfoList; // default
		int labelLength = timeLabelList.size();

		if (labelLength > 0) {
			labels = new String[labelLength];
			for (int i = 0; i < labelLength; i++) {
				labels[i] = timeLabelList.get(i);
			}
		}
		this.timeLabels = labels;
	}

	/**
	 * Runs on every draw, so numWidth and fontHeight follow the current resources.
	 */
	private void loadDimensions() {
		Paint paint2 = new Paint();
		paint2.setTextSize(this.textSize);
		paint2.setTypeface(TYPEFACE);
		this.numWidth = context.getResources().getDimensionPixelSize(
				R.dimen.fenshidata_numwidth);
		this.fontHeight = context.getResources().getDimensionPixelSize(
				R.dimen.fenshidata_fontheight);
	}

	/**
	 * The previous bitmap is recycled before a new one is decoded, so no earlier reference to it
	 * may be drawn again.
	 */
	private Bitmap loadCrossBitmap() {
		if (crossBitmap != null) {
			crossBitmap.recycle();
		}
		crossBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.coordinate_cross_indicator);
		return crossBitmap;
	}

	/**
	 * Steps back with wrap-around: from 1 it goes to pointCount, and from no selection (0) to
	 * pointCount - 1.
	 */
	private void selectPrevious() {
		if (pointCount == 0)
			return;
		this.selectedIndex -= 1;
		if (this.selectedIndex <= 0) {
			this.selectedIndex += pointCount;
		}
	}

	/**
	 * Steps forward with wrap-around: from pointCount back to 1, and from no selection to 1.
	 */
	private void selectNext() {
		if (pointCount == 0)
			return;
		if (this.selectedIndex == pointCount)
			this.selectedIndex = 1;
		else
			this.selectedIndex += 1;
	}

	/**
	 * Maps x to a 1-based point number or 0 outside the frame: left 40, width 400, 240 minutes and
	 * x = 140 give 100 * 240 / 400 + 1 = 61, capped at pointCount.
	 */
	protected int indexAtX(float x) {
		int index = 0;
		if (x >= this.chartLeft && x <= this.chartLeft + this.chartWidth)
			index = (int) ((x - this.chartLeft) * totalMinutes / this.chartWidth) + 1;
		return index > this.pointCount ? this.pointCount : index;
	}

	@Override
	public SecurityCode getQuote() {
		// Null while no model is set.
		return trendData == null ? null : trendData.getCodeInfo();
	}

	@Override
	public void setQuote(QuoteSnapshot quoteSnapshot) {
		// Only snapshots whose isReversed() is true are applied, and only once a model exists;
		// postInvalidate lets this run off the UI thread.
		if ((trendData != null) && (quoteSnapshot.isReversed())) {
			trendData.applyTradeEvent(quoteSnapshot);
			this.pointCount = trendData.getItemCount();
			this.refresh();
		}
	}

	/**
	 * Copies each slot and adds up its minutes to set the x scale; when the sum is zero, a fixed
	 * pair of slots and span take over so that drawing always has slots and a non-zero divisor.
	 */
	public void loadTimeRanges(TrendModel trendModel) {
		timeRanges = new ArrayList<TimeSlot>();
		List<TimeSlot> tradeList = trendModel.getTradeList();
		totalMinutes = 0;
		if ((tradeList != null) && (tradeList.size() > 0)) {
			for (int i = 0; i < tradeList.size(); i++) {
				TimeSlot timeSlot = tradeList.get(i);
				totalMinutes += timeSlot.getCloseTime()
						- timeSlot.getOpenTime();
				timeRanges.add(new TimeSlot(timeSlot.getOpenTime(), timeSlot
						.getCloseTime()));
			}
		}
		if (totalMinutes == 0) {
			totalMinutes = 241;
			timeRanges.clear();
			timeRanges.add(new TimeSlot((short)570, (short)690));
			timeRanges.add(new TimeSlot((short)780, (short)900));
		}
		isDefaultRange = false;

		buildTimeLabels();
	}

	/**
	 * Any one test is enough: x over the marker's width, y over its height, or x within 50 px of
	 * the crosshair line.
	 */
	protected boolean isTouchingTip(float x, float y) {
		return (x > tipX && x < tipX + markerWidth)
				|| (y > tipY && y < tipY + markerHeight)
				|| (x >= crossX - 50 && x <= crossX + 50);
	}

	public boolean hasSelection() {
		return (selectedIndex != 0);
	}

	/**
	 * True until loadTimeRanges runs; it selects the conversion in toMinuteOfDay.
	 */
	private boolean isDefaultRange = true;
	private GestureDetector.OnGestureListener gestureListener = new TrendGestureListener(
			this);

	/**
	 * Subtracted, with dayOffset, in indexToMinuteOffset.
	 */
	private int defaultOffset = 1;

	public void refresh() {
		postInvalidate();
	}

	private int textSize = 16;
	private int fontHeight;

	/**
	 * Registers again on reattach only when a model is set, while detaching always unregisters.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (trendData != null) {
			QuoteSnapshot.addListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		QuoteSnapshot.removeListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (trendData == null) {
			return;
		}
		loadDimensions();
		int fontHeight = this.fontHeight;
		int width = getWidth();
		int height = getHeight();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTypeface(TYPEFACE);
		// The price area takes the top two thirds from y = 1, and the volume area the lower third
		// less one text row for the time labels. Height 301 and fontHeight 20 give bottom 300, a
		// price height of 200, volume from 200 to 280, and time labels at baseline 1 + 300 - 5 =
		// 296.
		int bottom = height - 1;
		int priceHeight = bottom * 2 / 3;
		int volumeHeight = bottom / 3 - fontHeight;
		int volumeTop = bottom * 2 / 3;
		paint.setStrokeWidth(STROKE_WIDTH);
		// The price chart must run first, because it records the frame and crossX that drawInfoTip
		// uses to place its box.
		drawPriceChart(canvas, paint, 0, 1, width, priceHeight);
		drawVolume(canvas, paint, 0, volumeTop, width, volumeHeight);
		drawTimeAxis(canvas, paint, 0, 1, width, bottom, priceHeight + 1,
				volumeTop, volumeHeight + volumeTop);
		if (selectedIndex != 0) {
			drawInfoTip(canvas, paint, 0, 3, width, bottom, selectedIndex);
		}
	}

	private static final float STROKE_WIDTH = 2F;

	/**
	 * Left and right on the D-pad step the selection with wrap-around and consume the key; other
	 * keys go to View.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			this.selectPrevious();
			invalidate();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			this.selectNext();
			invalidate();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Every touch goes to the gesture detector, and its result decides whether the event is
	 * consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Only purely horizontal trackball motion (y exactly 0) is handled, with the sign of x
	 * choosing the direction; other motion goes to View.
	 */
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		float x = event.getX();
		if (0.0F == event.getY()) {
			if (x > 0.0F) {
				selectNext();
			} else if (x < 0.0F) {
				selectPrevious();
			}
			invalidate();
			return true;
		}
		return super.onTrackballEvent(event);
	}

	/** 分时坐标X的标题 */
	private final String[] xAxisInfoList = { "9:30", "11:30/13:00", "15:00" };
	private final int defaultStep = 1;
	private final int defaultPadding = 5;
	private final int defaultMinutes = 241;
	private final float maxPriceRange = 50.0F;

	/**
	 * Wraps the packet in its own model and caches its previous close for scaling the overlay
	 * line.
	 */
	public void setOverlapData(AbstractPriceVolPacket packet) {
		overlapData = new TrendModel(packet);
		overlapPrevClose = overlapData.getPrevClosePrice();
		postInvalidate();
	}

	/**
	 * Unregisters when the new model is null, lacks a code or names a different code than the
	 * current one, then stores it; a null model clears the point count and leaves the old slots
	 * and labels in place, while any other model rebuilds them and registers the view.
	 */
	public void setTrendData(TrendModel model) {
		if ((model == null)
				|| (model.getCodeInfo() == null)
				|| (!model.getCodeInfo().equals(getQuote()))) {
			QuoteSnapshot.removeListener(this);
		}
		this.trendData = model;
		if (model == null) {
			this.pointCount = 0;
			return;
		}
		this.pointCount = this.trendData.getItemCount();
		this.loadTimeRanges(this.trendData);
		QuoteSnapshot.addListener(this);
	}

}
