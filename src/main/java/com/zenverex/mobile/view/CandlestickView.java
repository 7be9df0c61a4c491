/*
 * Draws a scrollable candlestick chart from a quote series. onDraw splits the view height into a
 * moving-average legend strip, a main price panel, a volume panel and a date axis, then calls the
 * draw methods from top to bottom. drawMainChart must run first: it sets chartLeft, chartWidth,
 * visibleCount, the initial firstIndex, maxPrice/minPrice and crosshairX, which the later painters
 * and touch code read. Touches go to the pinch and gesture detectors; while a crosshair selection
 * exists, a move instead shifts selectedIndex, and lifting the finger clears it. Scrolling runs as
 * delayed handler messages that each set firstIndex and request a redraw, and appended history
 * queues such a scroll through pendingScrollTarget for the next onDraw.
 */
package com.zenverex.mobile.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garsanex.mobile.WfatcConstants;
import com.garsanex.mobile.R;
import com.garsanex.mobile.TickerItem;
import com.zenverex.mobile.util.ColorUtils;
import com.zenverex.mobile.util.TextUtils;

import java.text.DecimalFormat;

/**
 * K线图主视图组件，负责绘制主图（K线+均线）、成交量、日期轴、十字光标及提示框。
 * 支持手势缩放与触摸选择。
 */
public class CandlestickView extends View {
	// --- 常量 ---
	private static final int ACTION_SCROLL_LEFT = 1;
	/**
	 * Direction codes for scheduleScroll: left (1) steps firstIndex down one candle per message,
	 * right (-1) steps it up.
	 */
	private static final int ACTION_SCROLL_RIGHT = -1;
	private static final int DEFAULT_SCROLL_STEP = 1;
	/**
	 * Opaque ARGB colour painted as the one-pixel border rectangle behind the tip box.
	 */
	private static final int TIP_BACKGROUND_COLOR = 0xFF737E85;

	static public final Typeface BoldFont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
	static public final Typeface NormFont = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

	/**
	 * Static, so it applies to every instance. When false, each panel is shifted right by the
	 * width of "00000.00" plus 2 px, and axis labels are right-aligned into that strip just left
	 * of the chart; when true, there is no strip and labels are drawn left-aligned inside the
	 * chart.
	 */
	static public boolean axisOnLeft = false;
	/**
	 * Half-width in pixels around crosshairX that isTouchInside accepts as a hit on the crosshair.
	 */
	private final int touchSlop = 50;
	
	/**
	 * Row captions for drawTipBox, one per tickerItem slot, so the two arrays must keep the same
	 * length and order; the empty first entry makes that row draw centred with no caption.
	 */
	private static final String[] TIP_LABELS = new String[] { "", "开盘", "最高", "最低", "收盘", "成交", "金额", "涨幅", "换手" };
	private Bitmap crossBitmap;
	private NinePatch tipBackground;
	Paint paint = new Paint();
	/**
	 * Null until setData supplies a series; onDraw returns before drawing anything while it is
	 * null.
	 */
	com.zenverex.mobile.data.QuoteSeries series;
	/**
	 * Body width in pixels; every candle occupies a slot of candleWidth + 1, leaving a 1 px gap.
	 * setData resets it to 5 when data is replaced.
	 */
	int candleWidth = 5; 
	/**
	 * Set on each drawMainChart pass to chart width divided by the slot width.
	 */
	int visibleCount;
	/**
	 * Series index of the leftmost visible candle. -1 means not yet positioned, in which case
	 * drawMainChart anchors the window so the last candle sits at the right edge.
	 */
	int firstIndex = -1;
	/**
	 * The series index of the selected candle is firstIndex + selectedIndex - 1.
	 */
	public int selectedIndex; // 选中的K线序号（从1开始），0表示未选择
	/**
	 * Left edge of the candle area after any axis strip; set by drawMainChart and read by
	 * indexFromX, updateSelection and inChart.
	 */
	private float chartLeft; 
	float chartWidth;
	/**
	 * Only updated when drawMainChart draws a selection; drawTipBox and drawDateAxis use it to
	 * place their boxes.
	 */
	private float crosshairX = 0; // 十字线X坐标
	private int textHeight; // 文字高度
	int extraJ;
	int extraK;
	int extraL;
	int extraM;
	private int m5Height; // 均线图例区域高度
	private int mainChartHeight; // K线主图区域高度
	private int volumeHeight; // 成交量区域高度
	/**
	 * onDraw sets it to one fifth of the height left after the legend strip, the two spacings and
	 * textHeight.
	 */
	private int panelHeight;    //组合高度
	private int amountSpacing;  //主图与成交量间距
	private int indicatorSpacing;  //成交量与日期轴间距

	/** 十字线交叉点图标  **/
	private float crossLeft;
	/**
	 * Bounds of the most recently drawn cross icon, recorded by drawMainChart so isTouchInside can
	 * hit-test it.
	 */
	private int crossTop;
	private int crossWidth;
	private int crossHeight;

	private GestureHelper gestureHelper; // 手势辅助类
	private ScaleGestureDetector scaleDetector;  //缩放辅助类

	public DecimalFormat mDataFmt; // 数据格式化
	/**
	 * Formats the close-price label beside the crosshair; setData points it at the same format
	 * object as mDataFmt.
	 */
	public DecimalFormat tipFormat;

	/**
	 * Assigned by both constructors before init runs, because init and loadDimens read dimensions
	 * through it.
	 */
	private Context context = null;

	float downX = 0;

	// 异步更新处理器
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 is the only one handled: arg1 carries the new firstIndex, so each delayed
			// message queued by scheduleScroll moves the window by one candle and redraws.
			switch (msg.what) {
			case 1: {
				// 消息1：滚动到指定的起始位置
				firstIndex = msg.arg1;
				refresh();
			}
				break;
			}
		}
	};

	protected boolean scrollEnabled;
	/**
	 * -1 is 0xFFFFFFFF, opaque white.
	 */
	public int tipTextColor = -1; // 提示框标签文字颜色
	/**
	 * Series index to scroll left to; set by setData when appending and consumed once by the next
	 * onDraw. Because 0 means nothing pending, a target of exactly 0 is never scrolled to.
	 */
	int pendingScrollTarget = 0; // 目标位置，0表示无待处理滚动
	LoadMoreListener loadMoreListener = null; // 加载更多数据监听器
	/**
	 * Subtracted from the new firstIndex in setData to form the scroll target, then reset to 0
	 * after every append.
	 */
	int pendingLoad = 0;

	/**
	 * 获取指定日期在数据中的索引:
	 * 找到时返回索引，-1目标日期小于第一天（或无数据），-2目标日期大于最后一天，-3未找到
	 *
	 */
	public int indexOfDate(int date) {
		// Linear scan. A stored value of 10^8 or more is turned into a comparable number as
		// 19900000 + value / 10000; for example 101050930 becomes 19910105. The -1 and -2 results
		// are only meaningful if entries are in ascending order, since they look only at the first
		// and last entries.
		if (series != null) {
			for (int i = 0; i < series.size(); i++) {
				long rdate = series.reserveAt(i);
				if (rdate / 100000000 > 0)
					rdate = 19900000 + rdate / 10000;

				// 目标日期小于第一天
				if (i == 0 && date < rdate)
					return -1;

				// The below-first test runs before the equality test on entry 0, and the past-last
				// test only on the final entry, so a date that lies between two entries without
				// matching either one falls through to -3.
				if (date == rdate) {
					return i;
				}

				// 目标日期大于最后一天
				if (i == series.size() - 1 && date > rdate)
					return -2;
			}
			return -3;
		}
		// A null series gives the same -1 as a date before the first entry.
		return -1;
	}

	/**
	 * 滚动到左边回流监听器
	 */
	public void setOnScrollToHeadListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
	
	public LoadMoreListener getLoadMoreListener(){
		return loadMoreListener;
	}

	// 逐步滚动动画，每步延迟递增5毫秒
	final void scheduleScroll(int direction, int targetIndex, int minIndex) {
		// A negative bound disables scrolling; onDraw passes 0.
		if (minIndex < 0)
			return;
		// Messages are queued only while firstIndex is still on the far side of targetIndex and
		// not already at minIndex; any other state, including an unknown direction, returns
		// without scheduling.
		switch (direction) {
		case ACTION_SCROLL_RIGHT:
			if (firstIndex < targetIndex && firstIndex != minIndex)
				break;
			return;
		case ACTION_SCROLL_LEFT:
			if (firstIndex > targetIndex && firstIndex != minIndex)
				break;
			return;
		default:
			return;
		}

		// Each pass queues one message one step further on, with delays of 0, 5, 10 ms and so on.
		// Example: firstIndex 20, target 17, left: 19 at 0 ms, 18 at 5 ms, 17 at 10 ms, then the
		// loop stops. The stop test uses equality, which the single-step walk always reaches.
		int indexLeft = firstIndex;
		int counter = 0; // 消息延迟

		while (true) {
			if (direction == ACTION_SCROLL_LEFT)
				indexLeft--;
			else
				indexLeft++;

			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = indexLeft;
			handler.sendMessageDelayed(msg, counter);
			counter = counter + 5;

			// 到达目标或数据边界时停止
			if (indexLeft == targetIndex || indexLeft == minIndex)
				break;
		}
	}

	/** 
	 * 绘制均线图例
	 */
	private void drawMaLegend(int x, int y, int width, int height, Canvas canvas, Paint paint) {
		float ma1 = 0;
		float ma2 = 0;
		float ma3 = 0;
		// 获取当前选中数据的均线值
		paint.setAntiAlias(true);
		paint.setTextSize(labelTextSize);
		// Values are read only while a candle is selected; otherwise all three stay 0 and print as
		// "--", as does any average that is exactly 0.
		if (selectedIndex > 0 && series.size() > 0) {
			int index = currentIndex();
			ma1 = series.valueAt(MaPeriod.MA1.getValue(), index);
			ma2 = series.valueAt(MaPeriod.MA2.getValue(), index);
			ma3 = series.valueAt(MaPeriod.MA3.getValue(), index);
		}
		// 基准Y坐标：y+height（底部边缘）
		y = y + height;
		// 绘制三个均线
		paint.setColor(ColorUtils.chartColors[0]);
		// The three captions are left-, centre- and right-aligned at 0, width/2 and width, so they
		// span the full view width whatever x is passed; y is the bottom of the given strip.
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(MaPeriod.MA1.toString() + ": " + (ma1 == 0 ? "--" : series.getFormat().format(ma1)), 0, y, paint);
		int titLeft2 = width / 2;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(ColorUtils.chartColors[1]);
		canvas.drawText(MaPeriod.MA2.toString() + ": " + (ma2 == 0 ? "--" : series.getFormat().format(ma2)), titLeft2, y, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(ColorUtils.chartColors[2]);
		canvas.drawText(MaPeriod.MA3.toString() + ": " + (ma3 == 0 ? "--" : series.getFormat().format(ma3)), width, y, paint);
	}

	private void drawCandleText(int height,int top ,String str, int index, Canvas canvas,	Paint paint) {
		// The height argument acts as the horizontal origin and top as the baseline. Example:
		// index - firstIndex = 10, candleWidth 5, origin 60 gives 120; on the right half the text
		// ends at 120, and on the left half it starts one slot later, at 126.
		int sortOut = (index - firstIndex) * (candleWidth + 1) + height;
		// 右半边的文字画在K线左侧，左半边的画在右侧
		if (isRightHalf(index)) {
			// 需要文字减去当前K宽度
			sortOut       = (int) (sortOut - paint.measureText(str));
		} else {
			sortOut += (candleWidth + 1);
		}
		canvas.drawText(str, sortOut, top, paint);

	}

	/**
	 * 绘制信息提示框
	 */
	private void drawTipBox(Canvas canvas, Paint paint, int top, int height, int width, int areawidth, int selectedIndex) {
		TickerItem[] tickerItem = new TickerItem[TIP_LABELS.length];

		// Converts the 1-based on-screen selection to a series index.
		int selection = firstIndex + selectedIndex - 1;
		tickerItem[0] = new TickerItem(formatDate(series.reserveAt(selection)), WfatcConstants.QUOTE_YELLOW_COLOR);
		// Every price row is coloured by getColor against the previous candle's close: higher
		// takes the rise colour, lower the fall colour, equal the flat colour.
		float previousClose = series.closeAt(selection - 1);
		// 开盘/最高/最低/收盘价格
		float highPrice = series.highAt(selection);
		tickerItem[1] = new TickerItem(series.getFormat().format(highPrice), getColor(highPrice, previousClose));

		float lowPrice = series.lowAt(selection);
		tickerItem[2] = new TickerItem(series.getFormat().format(lowPrice), getColor(lowPrice, previousClose));

		float openPrice = series.openAt(selection);
		tickerItem[3] = new TickerItem(series.getFormat().format(openPrice),getColor(openPrice, previousClose));

		float closePrice = series.closeAt(selection);
		tickerItem[4] = new TickerItem(series.getFormat().format(closePrice), getColor(closePrice, previousClose));

		tickerItem[5] =new TickerItem(TextUtils.formatFixed(series.amountText(selection),2), WfatcConstants.QUOTE_YELLOW_COLOR);
		tickerItem[6] = new TickerItem(TextUtils.formatFixed(series.volumeText(selection),2), WfatcConstants.QUOTE_RISE_COLOR);
		
		float rate = series.changeRate(selection);
		// The change rate is coloured against zero rather than against a previous value.
		tickerItem[7] = new TickerItem(series.changeRateText(selection), getColor(rate, 0));
		tickerItem[8] = new TickerItem(series.turnoverText(selection), WfatcConstants.QUOTE_FALL_COLOR);

		// 估测文字尺寸
        Paint paintTemp = new Paint();
        // A separate Paint with the same size and typeface does the measuring, so the shared
        // paint's alignment and colour stay as they are.
        paintTemp.setTextSize(paint.getTextSize());
        paintTemp.setTypeface(paint.getTypeface());

        // Tracks the largest caption-plus-value bounds; only the height feeds the layout, because
        // the box width comes from tipWidth.
        int maxTextWith = 0;
        int maxTextHeight = 0;
        for (int i = 0; i < TIP_LABELS.length; i++) {
            String tip = TIP_LABELS[i] + tickerItem[i].getTitle();
            Rect rect = new Rect();
            paintTemp.getTextBounds(tip, 0, tip.length(), rect);

            maxTextWith = (maxTextWith > rect.width() ?
                maxTextWith : rect.width());
            maxTextHeight = (maxTextHeight > rect.height() ?
                maxTextHeight : rect.height());
        }

        // 弹窗尺寸
        int lineGap      = 4;
        // One row per caption plus 8 px padding; with 9 rows and a 12 px text height that is 9 *
        // 16 + 8 = 152.
        int boxHeight    = TIP_LABELS.length * (maxTextHeight + lineGap) + 8;
        // The box starts at the height argument, which onDraw passes as the top of the main panel.
        int boxTopMargin = height;

		int boxLeftMargin = 0;
		// If the crosshair is in the left half of the area right of axisWidth, the box goes just
		// right of that midpoint; otherwise it ends 5 px left of it. Example: width 1080,
		// axisWidth 100, midpoint 590: crosshair 300 gives left 593, crosshair 800 gives 585 -
		// tipWidth.
		if (crosshairX < axisWidth + (width - axisWidth) / 2) {
			boxLeftMargin = axisWidth + (width - axisWidth) / 2 + 3;
		} else {
			boxLeftMargin = axisWidth + (width - axisWidth) / 2 - tipWidth - 5;
		}
		// The outer rectangle is 1 px larger on each side than the filled inner one, which leaves
		// a one-pixel border.
		paint.setAntiAlias(false);
		paint.setColor(TIP_BACKGROUND_COLOR);
		canvas.drawRect(boxLeftMargin, boxTopMargin, tipWidth + boxLeftMargin + 1, boxTopMargin + boxHeight + 1, paint);
		paint.setColor(0xFF00294D);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(boxLeftMargin + 1, boxTopMargin + 1, tipWidth + boxLeftMargin, boxTopMargin + boxHeight, paint);
		paint.setColor(tipTextColor);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);

		// First baseline is one text height plus 3 px below the box top.
		int baseLine = boxTopMargin + maxTextHeight + 3;
		for (int i = 0; i < TIP_LABELS.length; i++) {
			TickerItem item = tickerItem[i];
			String desp = TIP_LABELS[i];
			// 无描述只有tip
			if (desp == null || desp.length() == 0) {
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setColor(item.getTextColor());
				canvas.drawText(item.getTitle(), tipWidth / 2 + boxLeftMargin, baseLine, paint);

			} else {
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setColor(tipTextColor);
				canvas.drawText(TIP_LABELS[i], boxLeftMargin + 3, baseLine, paint);
				paint.setTextAlign(Paint.Align.RIGHT);
				paint.setColor(item.getTextColor());
				int right = tipWidth + boxLeftMargin - 3;
				canvas.drawText(item.getTitle(), right, baseLine, paint);
			}

			// Advances by the same 4 px gap used in boxHeight, so the rows fill the box exactly.
			baseLine = baseLine + maxTextHeight + 4;
		}

	}

	private void drawHighLow(ValueRange range,int top, int left, Canvas canvas) {
		// The top parameter serves as the x origin and left as the y origin; the axis strip is
		// added so the labels line up with the candles drawn by drawMainChart.
		if (!axisOnLeft) {
			// 为坐标轴文字留出宽度
			top += (int) (paint.measureText("00000.00") +2);
		}
		
		Paint p = new Paint();
		p.setTextAlign(Paint.Align.LEFT);
		p.setColor(ColorUtils.colorWhiteText);
		p.setAntiAlias(true);
		p.setTextSize(highLowTextSize);
		String max = formatSideText(range.maxIndex, range.max);
		String min = formatSideText(range.minIndex, range.min);
		Rect rect = new Rect();
		// Overwrites the shared textHeight with the height of "1" at the high/low text size.
		p.getTextBounds("1", 0, 1, rect);
		textHeight = rect.height();
		
		// 绘制最高价格标
		drawCandleText( top, left+textHeight, max,  range.maxIndex, canvas, p);
		// Maps range.min onto the main panel using the scale drawMainChart left in
		// maxPrice/minPrice. Example: panel top 40, height 400, scale 110 to 90, value 95 gives 40
		// + 400 * 15 / 20 = 340; the max label simply sits one text height below the panel top.
		int y = (int)(left+mainChartHeight *(maxPrice - range.min)/(maxPrice - minPrice) );
		// 绘制最低价格标
		drawCandleText( top, y, min,  range.minIndex, canvas, p);

	}

	private int getColor(float v1, float v2) {
		return v1 == v2 ? WfatcConstants.QUOTE_FLAT_COLOR : (v1 > v2 ? WfatcConstants.QUOTE_RISE_COLOR : WfatcConstants.QUOTE_FALL_COLOR);
	}

	/**
	 * Vertical price scale of the main panel, recomputed on each drawMainChart pass and read
	 * afterwards by drawHighLow.
	 */
	float maxPrice = 0;		
	float minPrice = 0;
	/**
	 * Replaced by the dimension resource in loadDimens.
	 */
	int highLowTextSize=10;  //最高最低文字大小
	private int labelTextSize = 14; // 标签文字大小

	public CandlestickView(Context context) {
		super(context);
		this.context = context;
		init();
	}  

	public CandlestickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * 数据格式化：时间
	 */
	private String formatDate(long reserve) {
		// The low 8 digits form the text, padded with one leading zero when they have only 7; any
		// higher part is prefixed after adding 1990. Example: 101050930 gives "01050930" and year
		// part 1, so "199101050930". Values below 10^8 print as their padded digits alone.
		String rday = String.valueOf(reserve % 100000000);
		if (rday.length() == 7) // 补足前导零
			rday = "0" + rday;

		int ryear = (int) (reserve / 100000000);
		if (ryear != 0)
			rday = (ryear + 1990) + rday;

		return rday;
	}

	/**
	 *  数据格式化：最高/最低价标注文字，箭头指向对应K线
	 */
	private String formatSideText(int index, float value) {
		// The arrow always points from the text towards its candle, since the text is drawn on the
		// side facing the chart centre.
		DecimalFormat df = series.getFormat();
		String side;
		// 位于右半边，文字在K线左侧
		if (isRightHalf(index))
			side = df.format(value) + "-->";
		else // 位于左半边，文字在K线右侧
			side = "<--" + df.format(value);

		return side;
	}

	/** 用于判断指定索引的K柱是否位于当前K线图的右半边区域 **/
	private boolean isRightHalf(int index) {
		// 视图宽度减去坐标轴文字宽度
		float boundaryX = getWidth() - (paint.measureText("00000.00") + 2);  
		// Compares the candle's offset from the chart origin, in slots times slot width, with half
		// of the view width minus the axis strip. Example: view 1080, strip 100, boundary 490:
		// slot 82 at width 6 is 492, so it is in the right half.
		return (index - firstIndex) * (candleWidth + 1) > boundaryX / 2;

	}

	private int currentIndex() {
		// With no selection this falls back to the last series index.
		return selectedIndex == 0 ? series.size() - 1 : selectedIndex + firstIndex - 1;
	}

	/** 根据横坐标位置(像素值)，计算出对应是第几根K线。 */
	int indexFromX(float x) {
		// Floor division of the distance from chartLeft by the slot width, plus one. Example: x =
		// chartLeft + 25, candleWidth 5: 25 / 6 + 1 = 5.16, truncated to 5; the result is then
		// clamped to visibleCount and to the data that remains.
		int localSelectedIndex = (int) ((x - chartLeft) / (candleWidth + 1) + 1);
		if (localSelectedIndex > visibleCount) // 不能大于可以显示在屏幕的K线个数
			localSelectedIndex = visibleCount;

		// 超出数据末尾时截断
		if (firstIndex + localSelectedIndex > series.size()) {
			if (series.size() > firstIndex)
				localSelectedIndex = series.size() - firstIndex;
		}
		return localSelectedIndex;
	}

	/**
	 * 绘制主K线图
	 */
	private ValueRange drawMainChart(int top, int height, int width,int chartHeight, Canvas canvas, Paint paint) {
		ValueRange range = new ValueRange();

		// 为坐标轴文字留出宽度
		if (!axisOnLeft) {
			// Reserves the axis strip; every later x in this method is measured from the shifted
			// top.
			int leftOffset = (int) (paint.measureText("00000.00") + 2);
			top += leftOffset;
			width -= leftOffset;
		}
		
		// The top parameter is the horizontal origin here, and is kept for touch mapping.
		this.chartLeft = top;
		this.chartWidth = width;
		// Example: width 980 with candleWidth 5 holds 980 / 6 = 163 candles.
		visibleCount = width / (candleWidth + 1); // 屏幕可以容纳K线的数量
		
		// 初始firstIndex
		if (-1 == firstIndex) {
			// Example: 500 entries and 163 visible gives firstIndex 337, so the newest candle is
			// at the right edge; with fewer entries than slots the chart starts at 0.
			if (series.size() - visibleCount > 0) {
				firstIndex = series.size() - visibleCount;
			} else {
				firstIndex = 0;
			}
		}

		paint.setColor( ColorUtils.colorDarkGrayBackground);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(false);
		// Frame plus three grid lines at quarter heights are drawn before the empty check, so an
		// empty series still shows the grid.
		canvas.drawRect(top, height, top + width - 1, height + chartHeight, paint);

		for (int i = 1; i < 4; i++) {
			canvas.drawLine(top, height + (chartHeight * i) / 4, top + width, height + (chartHeight * i) / 4, paint);
		}

		// With no data, maxPrice/minPrice keep their previous values and the returned range is
		// left untouched.
		if (series.size() == 0) {
			return range;
		}
		int end = visibleEnd();
		// 计算可见范围内的最高、最低价格
		maxPrice = 0; 
		minPrice = 0;
		// The scale covers both candle extremes and the three moving averages, so no average line
		// is drawn outside the panel.
		maxPrice = (float) series.highInRange(firstIndex, end);
		minPrice = (float) series.lowInRange(firstIndex, end);

		// 计算均线在可见范围内的最大值
		float ma1Max = series.maxOfSeries(MaPeriod.MA1.getValue(), firstIndex, end);
		float ma2Max = series.maxOfSeries(MaPeriod.MA2.getValue(), firstIndex, end);
		float ma3Max = series.maxOfSeries(MaPeriod.MA3.getValue(), firstIndex, end);

		// 根据均线最大值更新整体最高价
		maxPrice = ma1Max > maxPrice ? ma1Max : maxPrice;
		maxPrice = ma2Max > maxPrice ? ma2Max : maxPrice;
		maxPrice = ma3Max > maxPrice ? ma3Max : maxPrice;

		// 计算均线在可见范围内的最小值
		float ma1Min = series.peakOfSeries(MaPeriod.MA1.getValue(), firstIndex, end);
		float ma2Min = series.peakOfSeries(MaPeriod.MA2.getValue(), firstIndex, end);
		float ma3Min = series.peakOfSeries(MaPeriod.MA3.getValue(), firstIndex, end);

		// 根据均线最小值更新整体最低价（只考虑大于0的值）
		if (ma1Min < minPrice && ma1Min > 0)
			minPrice = ma1Min;
		if (ma2Min < minPrice && ma2Min > 0)
			minPrice = ma2Min;
		if (ma3Min < minPrice && ma3Min > 0)
			minPrice = ma3Min;
		
		// 防止最高价等于最低价导致除零
		if (maxPrice == minPrice)
			minPrice = (float) (minPrice - 0.01);

		// 遍历绘制K线 (柱子)
		for (int i = firstIndex; i < visibleCount + firstIndex && i < series.size(); i++) {
			// Centre of the candle's slot. Example: fourth visible candle (offset 3), top 100,
			// candleWidth 5: 18 + 100 + 3 = 121.
			float xPos = (candleWidth + 1) * (i - firstIndex) + top + (candleWidth + 1) / 2;
			float high = series.highAt(i);
			float close = series.closeAt(i);
			float low = series.lowAt(i);
			float open = series.openAt(i);
			// 记录可见范围内的最大值和最小值及其位置
			if (low > range.max) {
				range.max = low;
				range.maxIndex = i;
			}
			if (open < range.min) {
				range.min = open;
				range.minIndex = i;
			}

			// 绘制K线主体或影线
			paint.setStyle(Paint.Style.STROKE);
			// The y mapping is height + chartHeight * (maxPrice - v) / (maxPrice - minPrice); for
			// a panel at 40 px, 400 px high, with scale 110 to 90, the value 100 maps to 240. This
			// branch strokes an outlined body in gradientColors[0]; the last branch fills a solid
			// body in gradientColors[1].
			if (close > high) {
				paint.setColor(ColorUtils.gradientColors[0]);
				float candleHeight = (int) (chartHeight * (close - high) / (maxPrice - minPrice));
				float candleTop = (int) (height + chartHeight * (maxPrice - close) / (maxPrice - minPrice));
				// 上影线
				canvas.drawLine(xPos, (int) (height + (maxPrice - low) * chartHeight / (maxPrice - minPrice)), xPos, candleTop, paint);
				// 下影线
				canvas.drawLine(xPos, candleTop + candleHeight, xPos,(int) (height + chartHeight * (maxPrice - open) / (maxPrice - minPrice)), paint);
				// 宽度>1时绘制柱体边框
				if (candleWidth > 1) {
					float businessLeft = xPos - (candleWidth - 1) / 2;
					float businessTop = (int) (height + chartHeight * (maxPrice - close) / (maxPrice - minPrice));
					canvas.drawRect(businessLeft, businessTop, businessLeft + candleWidth, businessTop+ (int) (chartHeight * (close - high) / (maxPrice - minPrice)), paint);
				}

				paint.setColor(ColorUtils.colorDarkGrayBackground);
				paint.setStyle(Paint.Style.FILL);
				float fillLeft = xPos - (candleWidth - 1) / 2 + 1;
				float fillTop = (int) (height + chartHeight * (maxPrice - close) / (maxPrice - minPrice) + 1);
				paint.setColor(ColorUtils.gradientColors[0]);
			// 平盘，绘制水平线
			} else if (close == high) {
				// When the two values are equal, the colour comes from the previous close:
				// gradientColors[1] for the first series entry or a lower close, gradientColors[0]
				// otherwise.
				if (i == 0) {
					paint.setColor(ColorUtils.gradientColors[1]);
				} else if (close < series.closeAt(i - 1)) {
					paint.setColor(ColorUtils.gradientColors[1]);
				} else {
					paint.setColor(ColorUtils.gradientColors[0]);
				}
				canvas.drawLine(xPos, (int) (height + (maxPrice - low) * chartHeight / (maxPrice - minPrice)), xPos,
						(int) (height + chartHeight * (maxPrice - open) / (maxPrice - minPrice)), paint);
				// A horizontal tick candleWidth - 1 wide, centred on the slot.
				canvas.drawLine(xPos - (candleWidth - 1) / 2, (int) (height + chartHeight * (maxPrice - high) / (maxPrice - minPrice)), xPos + (candleWidth - 1) / 2,
						(int) (height + chartHeight * (maxPrice - high) / (maxPrice - minPrice)), paint);

			} else {
				paint.setColor(ColorUtils.gradientColors[1]);
				canvas.drawLine(xPos, (int) (height + (maxPrice - low) * chartHeight / (maxPrice - minPrice)), xPos,
						(int) (height + chartHeight * (maxPrice - open) / (maxPrice - minPrice)), paint);

				// 宽度大于1时绘制实心矩形
				if (candleWidth > 1) {
					paint.setStyle(Paint.Style.FILL);
					// 计算矩形左边界，使矩形中心与蜡烛中心对齐
					float rectLeft = xPos - (candleWidth - 1) / 2;
					float rectTop = (int) (height + chartHeight * (maxPrice - high) / (maxPrice - minPrice));
					canvas.drawRect(rectLeft, rectTop, rectLeft + candleWidth, rectTop+ (int) (chartHeight * (high - close) / (maxPrice - minPrice)), paint);
				}
			}

		}

		// 均线绘制
		int[] indexOfAllMaps= new int[] {MaPeriod.MA1.getValue(),MaPeriod.MA2.getValue(),MaPeriod.MA3.getValue()};
		
		// Starting the previous values at 0 means the first visible candle draws no segment; each
		// later segment joins the previous slot's centre, one slot width left, to this one.
		float ma3Previous=0;
		float ma2Previous=0;
		float ma1Previous=0;
		
		for (int i = firstIndex; i < visibleCount + firstIndex && i < series.size(); i++) {
			float xPos = (candleWidth + 1) * (i - firstIndex) + top + (candleWidth + 1) / 2;	
			// 获取当前索引处各条均线的值
			float ma1 = series.valueAt(indexOfAllMaps[0], i);
			float ma2 = series.valueAt(indexOfAllMaps[1], i);
			float ma3 = series.valueAt(indexOfAllMaps[2], i);

			// A segment is skipped when either end is 0, so averages with no value leave gaps
			// instead of dropping to the bottom edge.
			if (i != firstIndex) {
				if (0 != ma1Previous && 0 != ma1) {
					// 绘制第一条均线
					paint.setColor(ColorUtils.chartColors[0]);
					canvas.drawLine(xPos - candleWidth - 1,(int) (height + (maxPrice - ma1Previous) * chartHeight / (maxPrice - minPrice)) , xPos, (int) (height + chartHeight * (maxPrice - ma1) / (maxPrice - minPrice)), paint);
				}
			    // 绘制第二条均线
				if (0 != ma2Previous && 0 != ma2) {
					paint.setColor(ColorUtils.chartColors[1]);
					canvas.drawLine(xPos - candleWidth - 1, (int) (height + chartHeight * (maxPrice - ma2Previous) / (maxPrice - minPrice)), xPos, (int) (height + chartHeight * (maxPrice - ma2) / (maxPrice - minPrice)), paint);
				}
				// 绘制第三条均线
				if (0 != ma3Previous && 0 != ma3) {
					paint.setColor(ColorUtils.chartColors[2]);
					canvas.drawLine(xPos - candleWidth - 1, (int) (height + chartHeight * (maxPrice - ma3Previous) / (maxPrice - minPrice)), xPos, (int) (height + chartHeight * (maxPrice - ma3) / (maxPrice - minPrice)), paint);
				}
			}
			ma1Previous = ma1;
			ma2Previous = ma2;
			ma3Previous = ma3;
		}
		
		// 绘制坐标轴文字
		paint.setColor(-1);
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		paint.getTextBounds("1", 0, 1, rect);
		textHeight = rect.height();
		DecimalFormat mDataFmt = series.getFormat();
		if (axisOnLeft) {
			paint.setTextAlign(Paint.Align.LEFT);
			// 绘制坐标轴最高价
			canvas.drawText(mDataFmt.format(maxPrice), top + 0, height + 0 + textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mDataFmt.format(maxPrice), top - 1, height + 0 + textHeight, paint);
		}

		// The middle label is drawn only if the panel is at least three text heights tall, so
		// labels don't overlap; for example, 400 px with 10 px text qualifies.
		if (chartHeight >= textHeight * 3) {
			// 绘制中部价格
			if (axisOnLeft) {
				canvas.drawText(mDataFmt.format((maxPrice - minPrice) / 2.0f + minPrice), top + 0, height + chartHeight / 2 + textHeight / 2, paint);
			} else {
				canvas.drawText(mDataFmt.format(((maxPrice - minPrice) / 2.0f + minPrice) / 1.0f), top - 2, height + chartHeight / 2 + textHeight / 2, paint);
			}
		}
		if (axisOnLeft) {
			// 绘制坐标轴最低价
			canvas.drawText(mDataFmt.format(minPrice / 1.0f), top + 0,height + chartHeight, paint);
		} else {
			canvas.drawText(mDataFmt.format(minPrice / 1.0f), top - 2,height + chartHeight, paint);
		}

		// 绘制选中竖线（显示用户选中的K线位置）
		if (selectedIndex > 0) {
			paint.setColor(ColorUtils.colorWhiteIcon);
			// 计算选中线X坐标
			int xPos = (selectedIndex - 1) * (candleWidth + 1) + top + (candleWidth + 1) / 2;
			crosshairX = xPos;
			canvas.drawLine(xPos, height + 1, xPos, height + chartHeight - 2, paint);
			// 绘制选中点横线（显示选中K线的收盘价水平线）
			float closePrice = series.closeAt(firstIndex + selectedIndex - 1);
			canvas.drawLine(top + 1, (int) (height + chartHeight * (maxPrice - closePrice) / (maxPrice - minPrice)),
					top + width - 2,
					(int) (height + chartHeight * (maxPrice - closePrice) / (maxPrice - minPrice)), paint);

			int yPos = (int) (height + chartHeight * (maxPrice - closePrice) / (maxPrice - minPrice));
			// The icon bounds are recorded so isTouchInside can tell whether a later touch grabs
			// the crosshair.
			crossBitmap = getCrossBitmap();
			crossLeft = crosshairX - crossBitmap.getWidth() / 2;
			crossTop = (int) (yPos - crossBitmap.getHeight() / 2);
			crossWidth = crossBitmap.getWidth();
			crossHeight = crossBitmap.getHeight();
			canvas.drawBitmap(crossBitmap, xPos - crossBitmap.getWidth() / 2,yPos - crossBitmap.getHeight() / 2, paint);

			// 显示选中K线的收盘价值
			// 如果计算出的Y坐标小于等于图表顶部坐标，则使用图表顶部坐标
			int yPan = yPos <= height ? height : yPos;
			// The label box spans from top - 11 - textWidth to top + 1, so it ends at the chart's
			// left edge inside the axis strip; the y is clamped so the box never rises above the
			// panel top.
			String text = tipFormat.format(closePrice);
			// 计算文本宽度，加上2像素的内边距
			int textWidth = (int) (paint.measureText(text) + 2);
			// 获取画笔的字体度量值
			FontMetrics metrics = paint.getFontMetrics();
			// 计算背景高度，取descent减去top再向上取整，再加上6像素的内边距
			int boxHeight = (int) Math.ceil(metrics.descent - metrics.top) + 6;
			// 创建矩形区域
			RectF rect2 = new RectF(top - 11 - textWidth, yPan - 1 - boxHeight / 2,top + 1, yPan - 1 + boxHeight / 2);
			// 绘制背景
			tipBackground.draw(canvas, rect2);
			// 绘制文本，水平位置为X坐标减去6像素
			canvas.drawText(text, top - 6, yPan + textHeight / 2 - 1,
					paint);
		}
		return range;
	}

	/**
	 * 绘制成交量
	 */
	private void drawVolume(int top, int height, int width, int volumeHeight,
			Canvas canvas, Paint paint) {

		// Shifts by the same axis strip as the main panel, so the bars line up with the candles.
		if (!axisOnLeft) {
			top += ((int) (paint.measureText("00000.00") + 2));
			width -= (int) (paint.measureText("00000.00") + 2);
		}
		   
		paint.setColor( ColorUtils.colorDarkGrayBackground);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(false);
		canvas.drawRect(top, height, top + width - 1, height + volumeHeight,
				paint);
		canvas.drawLine(top, height + volumeHeight / 2, top + width - 1,
				height + volumeHeight / 2, paint);

		// As in the main panel, the frame and midline are drawn even when there is no data.
		if (series.size() == 0) {
			return ;
		}

		// Bars are scaled between the visible minimum and maximum. Example: height 100, range 200
		// to 1000, value 600: 100 * 400 / 800 = 50, minus 1 gives 49, so the bar runs from 49 px
		// down to the panel bottom.
		int end = visibleEnd();
		float maxVolume = series.maxAuxInRange(firstIndex, end);
		float minVolume = series.minAuxInRange(firstIndex, end);
		
		for (int i = firstIndex; i < visibleCount + firstIndex && i < series.size(); i++) {
			int xPos = (candleWidth + 1) * (i - firstIndex) + top + (candleWidth + 1) / 2;
			long vol = series.amountAt(i);
			// 当前没有量不用显示
			if (vol <= 0)
				continue;

			double high = series.highAt(i);
			double close = series.closeAt(i);
			paint.setStyle(Paint.Style.STROKE);

			int volumePos = (int) (volumeHeight
					* (maxVolume - vol )
					/ (maxVolume - minVolume));
			volumePos--;

			// Colour and style follow the same comparisons as the candle bodies; stroked bars are
			// drawn 1 px narrower than filled ones so both cover the same pixels.
			if (close > high) {
				paint.setColor(ColorUtils.gradientColors[0]);
				paint.setStyle(Paint.Style.STROKE);

				long left = xPos - (candleWidth - 1) / 2;
				long top2 = height + volumePos;
				// This works out to height + volumeHeight, so every bar reaches the panel bottom.
				long opper = volumeHeight + top2 - volumePos;
				canvas.drawRect(left, top2, left + candleWidth - 1,opper, paint);
			} else if (close == high) {
				if (i == 0) {
					paint.setColor(ColorUtils.gradientColors[1]);
					paint.setStyle(Paint.Style.FILL);

					long left = xPos - (candleWidth - 1) / 2;
					long top2 = height + volumePos;
					long opper = volumeHeight + top2 - volumePos;
					canvas.drawRect(left, top2, left + candleWidth, opper, paint);

				} else {
					if (close < series.closeAt(i - 1)) {
						paint.setColor(ColorUtils.gradientColors[1]);
						paint.setStyle(Paint.Style.FILL);

						long left = xPos - (candleWidth - 1) / 2;
						long top2 = height + volumePos;
						long opper = volumeHeight + top2 - volumePos;
						canvas.drawRect(left, top2, left + candleWidth, opper, paint);

					} else {
						paint.setColor(ColorUtils.gradientColors[0]);
						paint.setStyle(Paint.Style.STROKE);

						long left = xPos - (candleWidth - 1) / 2;
						long top2 = height + volumePos;
						long opper = volumeHeight + top2 - volumePos;
						canvas.drawRect(left, top2, left + candleWidth - 1,
								opper, paint);

					}
				}
			} else {
				paint.setColor(ColorUtils.gradientColors[1]);
				paint.setStyle(Paint.Style.FILL);

				long left = xPos - (candleWidth - 1) / 2;
				long top2 = height + volumePos;
				long opper = volumeHeight + top2 - volumePos;
				canvas.drawRect(left, top2, left + candleWidth, opper, paint);
			}

		}

		// Only the visible maximum and minimum volume are labelled, at the top and bottom of the
		// panel.
		paint.setColor(ColorUtils.colorYellowLight);
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		paint.getTextBounds("1", 0, 1, rect);
		textHeight = rect.height();
		if (axisOnLeft) {
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(TextUtils.formatAmount( (double) (long)maxVolume,0L),	top + 0, height + 0
							+ textHeight, paint);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(TextUtils.formatAmount( (double) (long)maxVolume,0L), top - 2, height + 0
							+ textHeight, paint);
		}
		if (axisOnLeft) {
			canvas.drawText(
					TextUtils.formatAmount( (double) (long)minVolume,0L),
					top + 0, height + volumeHeight, paint);
		} else {
			canvas.drawText(
					TextUtils.formatAmount( (double) (long)minVolume,0L),
					top - 2, height + volumeHeight, paint);
		}
		// Extends the crosshair's vertical line through the volume panel, using the same
		// slot-centre formula.
		if (selectedIndex != 0) {
			paint.setColor(ColorUtils.colorWhiteIcon);
			int xPos = (selectedIndex - 1) * (candleWidth + 1) + top + (candleWidth + 1) / 2;
			canvas.drawLine(xPos, height + 1, xPos, height + volumeHeight - 1, paint);
		}
	}

	private int visibleEnd() {
		// Example: firstIndex 337 with 163 visible gives 500, clamped to 499 for a 500-entry
		// series.
		int end = firstIndex + visibleCount;
		return end > series.size() - 1 ? (series.size() - 1) : end;
	}
	   
	private void drawDateAxis(int top, int height, int width, int timeHeight,
			Canvas canvas, Paint paint) {
		if (series == null || series.size() == 0) {
			return;
		}

		// Kept outside the if, because the selected-date clamp below still needs it.
		int leftOffset = 0;
		if (!axisOnLeft) {
			leftOffset = (int) (paint.measureText("00000.00") + 2);
			top += leftOffset;
			width -= leftOffset;
		}
		
		paint.setColor(ColorUtils.colorHalfWhite);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		if (series != null) {
			// 绘制起始日期
			canvas.drawText(formatDate(series.reserveAt(firstIndex)), top, height + timeHeight, paint);

			// 绘制结束日期
			int endIndex = firstIndex + visibleCount;
			// 最大不能大于数据总组数
			if (endIndex > series.size() - 1) {
				endIndex = series.size() - 1;
			}
			if (endIndex >= series.size()) {
				endIndex = series.size() - 1;
			}
			if (endIndex < 0) {
				endIndex = 0;
			}
			paint.setTextAlign(Paint.Align.RIGHT);

			canvas.drawText(formatDate(series.reserveAt(endIndex)), top + width, height + timeHeight, paint);
		}

		// The date label is centred on the crosshair but clamped so its half-width stays inside
		// the axis range. Example: leftOffset 100, width 980, half-width 40: crosshair 120 moves
		// to 140, and 1060 moves to 1040.
		if (selectedIndex > 0) {
			// 获取选中的日期信息
			String message = formatDate(series.reserveAt(firstIndex + selectedIndex - 1));
			// 文字半宽
			int textWidth = (int) (paint.measureText(message) + 2) / 2;
			// 默认中间位置
			float x = crosshairX;
			// 文字居中判断，不能越过起始位置
			if (crosshairX < leftOffset + textWidth) {
				x = leftOffset + textWidth;

			} else if (crosshairX > (leftOffset + (width - textWidth))) {
				// 不能越过右侧边界
				x = leftOffset + (width - textWidth);
			}

			paint.setAntiAlias(true);
			paint.setColor(TIP_BACKGROUND_COLOR);
			paint.setColor(ColorUtils.colorTranslucentRed);
			paint.setStyle(Paint.Style.FILL);

			FontMetrics metrics = paint.getFontMetrics();
			// Box height is the font's top-to-descent span plus 6 px, matching the price label box
			// in drawMainChart.
			int halfHeight = (int) Math.ceil(metrics.descent - metrics.top) + 6;
			RectF rect = new RectF(x - textWidth - 5, timeHeight + height - halfHeight / 2,
					textWidth + x + 5, timeHeight + height + halfHeight / 2);

			// 背景图
			tipBackground.draw(canvas, rect);
			paint.setColor(ColorUtils.colorStrokeGray);
			// 居中显示，根据文字宽度
			paint.setTextAlign(Paint.Align.CENTER);

			paint.setAntiAlias(true);
			// 绘制选中日期文字
			canvas.drawText(message, x, timeHeight + height, paint);

		}

	}

	/**
	 * 更新选择坐标
	 */
	private void updateSelection(float xPos) {
		// 仅在选择状态且位于图表内时处理
		if (!hasSelection() || !inChart(xPos, 0)) {
			// Moves happen only while a selection exists and the finger is horizontally inside the
			// candle area.
			return;
		}
		// 可见范围
		selectedIndex = (int) ((xPos - chartLeft) / (candleWidth + 1) + 1);
		// 位置不能在第一条之前
		if (selectedIndex < 1) {
			// Same mapping as indexFromX, plus a lower bound of 1 so the selection never becomes
			// 0, which would mean no selection.
			selectedIndex = 1;
		}
		// 当前索引
		if (selectedIndex > visibleCount) {
			selectedIndex = visibleCount;
		}
		// 越界了...
		if (selectedIndex + firstIndex > series.size()) {
			// Stops a partly filled window from selecting past the data. Example: 500 entries,
			// firstIndex 400, selection 120 becomes 100.
			if (series.size() > firstIndex) {
				selectedIndex = series.size() - firstIndex;
			}
		}

		refresh();
	}

	// 是否位于图表水平范围内
	final boolean inChart(float x, float y) {
		// y is ignored; the bounds are strict, so the exact edges count as outside.
		if (x > chartLeft && x < (chartLeft + chartWidth)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Defaults replaced from dimension resources by loadDimens.
	 */
	private int axisWidth = 0;
	private int tipWidth = 130;

	/**
	 * Called by both constructors. Builds the gesture and pinch detectors, reads the text size and
	 * strip heights from resources, measures textHeight and decodes the nine-patch drawn behind
	 * the crosshair price and date labels; loadDimens then fills the widths.
	 */
	private void init() {
		// 设置手势监听器
		gestureHelper = new GestureHelper(this.getContext(), touchListener,
				null, true);
		gestureHelper.setLongPressEnabled(true);
		scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleListener(this));

		labelTextSize = (int)this.getResources().getDimensionPixelSize(R.dimen.kline_text_size);
		// A local Paint used only for measuring; it shadows the shared field.
		Paint paint = new Paint();
		paint.setTextSize(labelTextSize);
		paint.setTypeface(NormFont);
		Rect boundsRect = new Rect();
		paint.getTextBounds("test", 0, 4, boundsRect);
		// Each draw pass later overwrites textHeight with its own measurement of "1", so after the
		// first frame the onDraw layout uses the last measured value.
		textHeight = boundsRect.height();
		m5Height = (int)context.getResources().getDimensionPixelSize(R.dimen.kline_M5height);
		amountSpacing = (int)context.getResources().getDimensionPixelSize(R.dimen.kline_spacetoamount_height);
		indicatorSpacing = (int)context.getResources().getDimensionPixelSize(R.dimen.kline_spacetozhibiao_height);
		
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.coordinate_tip_bg);
		// Uses the bitmap's own nine-patch chunk so the background stretches to fit each label
		// box.
		tipBackground = new NinePatch(bitmap,	bitmap.getNinePatchChunk(), null);
		loadDimens();
	}

	/**
	 * Hit test passes if x falls within the icon's columns or y within its rows, so any point in
	 * the cross-shaped band counts. Otherwise it passes within touchSlop of crosshairX: with
	 * crosshairX at 300, x from 250 to 350.
	 */
	protected boolean isTouchInside(float eventX, float eventY) {
		if ((eventX > crossLeft && eventX < crossLeft + crossWidth)
				|| (eventY > crossTop && eventY < crossTop + crossHeight)) {
			return true;
		}

		// 事件范围基于十字点中心，左右各50个像素
		return (eventX >= crosshairX - touchSlop
			&& eventX <= crosshairX + touchSlop);
	}
	
	/**
	 * 获取十字星图标
	 */
	private Bitmap getCrossBitmap(){
		// Decoded once and cached in crossBitmap for later frames.
		if(crossBitmap == null){
			crossBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.coordinate_cross_indicator);
		}
		return crossBitmap;
	}

	public int getAccentColor() {
		return ColorUtils.colorTealAccent;
	}

	/**
	 * 在主线程请求重绘
	 */
	public void refresh() {
		// Goes through the handler instead of invalidating directly, so the redraw runs on the
		// handler's thread, queued behind messages already due.
		this.handler.post(new Runnable() {
           
			@Override
			public void run() {
				invalidate();
			}

		});

	}
	// 清除选中状态
	public void clearSelection() {
		// Redraws only when a selection was actually showing.
		if (selectedIndex != 0) {
			this.selectedIndex = 0;
			refresh();
		}
	}

	public boolean hasSelection() {
		return selectedIndex != 0;
	}

	/**
	 * Public, so the widths and high/low text size can be read again from resources after
	 * construction.
	 */
	public void loadDimens() {
		Resources resources = this.getResources();
		// 坐标轴区域宽度
		this.axisWidth = resources.getDimensionPixelSize(R.dimen.fenshidata_numwidth);
		// 弹窗框宽度
		this.tipWidth = resources.getDimensionPixelSize(R.dimen.candlestick_view_tip_width);
		//最高最低数值字体大小
		highLowTextSize = context.getResources().getDimensionPixelSize(R.dimen.charts_high_low_price);
	}

	/**
	 * Converts the 1-based selection to a series index; it gives the selected entry only while
	 * hasSelection() is true.
	 */
	public long getSelectedDate() {
		return series.reserveAt(firstIndex + selectedIndex - 1);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.series == null) {
			return;
		}
		
		int width = getWidth();
		int height = getHeight();
		// 绘制准备：重置画笔属性
		Paint paint = this.paint;
		paint.setTextSize(labelTextSize);
		paint.setTypeface(NormFont);
		paint.setAntiAlias(true);
		
		// 计算各个区域高度
		panelHeight = (this.getHeight() - m5Height - amountSpacing - indicatorSpacing - textHeight)/5;
        // Volume gets one fifth of the space left after the fixed strips, and the main panel the
        // rest. Example: height 800, legend 40, spacings 10 and 20, text 30: 700 left, volume 140,
        // main 560.
        volumeHeight = panelHeight;
        mainChartHeight = this.getHeight() - m5Height - amountSpacing - indicatorSpacing - textHeight - volumeHeight;
       
        // 绘制各个区域
        int historyRange = 0;
        int top = 0;
        // Centres a text-height band vertically in the legend strip.
        int field1 = (historyRange + (m5Height-textHeight)/2);
		drawMaLegend(top, field1, width, textHeight, canvas, paint);
		// Must run before the other panels, because it sets firstIndex, visibleCount, chartLeft,
		// the price scale and crosshairX.
		ValueRange priceRange = drawMainChart(top, historyRange + m5Height,width, mainChartHeight, canvas, paint);

		drawHighLow(priceRange, top, historyRange+m5Height, canvas);

		// The volume panel starts one spacing below the main panel, and the date axis one more
		// spacing below the volume panel.
		int fild2 = (historyRange + m5Height + mainChartHeight) + amountSpacing;
		drawVolume(top, fild2, width , volumeHeight, canvas, paint);

		int field3 =  historyRange + m5Height + mainChartHeight + amountSpacing + volumeHeight;
		drawDateAxis(top, field3+indicatorSpacing, width, textHeight, canvas, paint);

		if (selectedIndex != 0 && series.size() > 0) {
			drawTipBox(canvas, paint, top, historyRange+m5Height, width, height,selectedIndex);
		}
		
		// 处理待执行的滚动操作
		if (pendingScrollTarget != 0) {
			// A pending scroll is started once, leftwards with a floor of 0, after the frame that
			// shows the new data.
			scheduleScroll(ACTION_SCROLL_LEFT, pendingScrollTarget, 0);
			pendingScrollTarget = 0; // 重置
		}

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// 首先处理抬起逻辑
		if (action == MotionEvent.ACTION_UP) {
			// Lifting the finger resets downX and, if a crosshair was showing, clears it and
			// consumes the event without passing it to the detectors.
			downX = 0;
			// 抬起时清除选中状态
			if (hasSelection() && selectedIndex != 0) {
				clearSelection();
				//成功消除后，返回true
				return true;
			}
		}
		
		// 选中状态下移动十字星
		if (action == MotionEvent.ACTION_MOVE && hasSelection())
			this.updateSelection(event.getX());
		else {
			// 普通手势分支
			scaleDetector.onTouchEvent(event);
			// Without a selection, both detectors see every event; with one, ACTION_MOVE only
			// moves the crosshair and other actions still reach the detectors.
			gestureHelper.onTouchEvent(event);
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * init hands it to GestureHelper.
	 */
	private OnTouch touchListener = new CandlestickTouchListener(this);

	public void setData(com.zenverex.mobile.data.QuoteSeries series, boolean isAppend) {
		// A null series is ignored and leaves the current state unchanged.
		if (series != null) {
			// 关闭十字光标选择模式
			this.selectedIndex = 0;
			// 添加数据
			if (isAppend) {
				// An append with no existing series changes only the selection and the formats
				// below.
				if (this.series != null) {
					// 更新起始位置
					this.firstIndex = series.size() ;
					// A drag that asked for this history scrolls on by the distance it was dragged.
					this.pendingScrollTarget = this.firstIndex - pendingLoad;
					this.pendingLoad = 0;
					this.series.merge(series);
				}
			} else {
				// 初始化状态
				candleWidth = 5;
				// -1 makes the next drawMainChart anchor the window to the newest candle.
				firstIndex = -1;
				this.series = series;
			}
			
			// The formats come from the incoming series even when it is merged into the existing
			// one.
			this.mDataFmt = series.getFormat();
			tipFormat = mDataFmt;
		}
	}
}
