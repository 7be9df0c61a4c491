/*
 * Draws an intraday chart for one security from a TrendModel: a price line with a gradient fill in
 * the upper two thirds, volume bars below it, and session time labels along the bottom.
 * setTrendData stores the model, copies its point count, rebuilds sessions and labels, and
 * registers with QuoteSnapshot. setQuote then feeds matching events into the model and requests a
 * redraw. onDraw draws nothing until a model is set, then runs drawPriceChart, drawVolumeBars and
 * drawTimeLabels in that order. All three share one horizontal scale, with point i at i times the
 * width over totalMinutes.
 */
package com.zenverex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.DataProvider;
import com.zenverex.mobile.util.ColorUtils;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.data.TrendModel;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.TimeSlot;

import java.util.ArrayList;
import java.util.List;

public class CompTrendView extends View implements DataProvider {

    private static final float STROKE_WIDTH = 2F;

    public static final Typeface typeface = Typeface.create(
            Typeface.DEFAULT, Typeface.NORMAL);


    private final int maxLines = 5;
    private final int minLines = 5;

    /**
     * Fallback for totalMinutes when the model supplies no session lengths, and the starting value
     * in both constructors.
     */
    private final int TRADING_POINTS = 241;

    private final String[] defaultLabels = {"9:30", "11:30/13:00", "15:00"};
    private int amountMarginTop = 5;

    private Context context = null;

    private TrendModel trendData = null;

    private DashPathEffect dashEffect = new DashPathEffect(new float[]{2, 1},
            0);

    /**
     * Reloaded from resources by initTextMetrics on every draw; it places the price texts and is
     * subtracted from the height of the volume area.
     */
    private int fontHeight;
    /**
     * Height of the price area, set by drawPriceChart before its gradient fill reads it.
     */
    private int chartHeight;
    private int textSize;
    private int pointCount;
    /**
     * Sum of the session lengths in minutes, and the divisor for every drawn point and label
     * offset.
     */
    private int totalMinutes;
    private Paint paint;
    private String[] timeLabels;
    private List<TimeSlot> sessions;

    /**
     * hourOffset and minuteOffset feed shiftMinute, and shiftTime and defaultSessions decide in
     * normalizeMinute whether it is used.
     */
    private int hourOffset;
    private int minuteOffset;
    private boolean shiftTime;
    private boolean defaultSessions;

    /**
     * Both constructors set the same defaults and then call initViews to read sizes from
     * resources; the two-argument one is the form used by layout inflation.
     */
    public CompTrendView(Context context) {
        super(context);

        this.pointCount = 0;
        this.totalMinutes = TRADING_POINTS;
        this.timeLabels = null;
        this.sessions = null;
        this.hourOffset = 0;
        this.minuteOffset = 1;
        this.shiftTime = true;
        this.defaultSessions = true;

        this.textSize = 16;
        this.fontHeight = 0;

        this.context = context;

        initViews();
    }

    public CompTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.pointCount = 0;
        this.totalMinutes = TRADING_POINTS;
        this.timeLabels = null;
        this.sessions = null;
        this.hourOffset = 0;
        this.minuteOffset = 1;
        this.shiftTime = true;
        this.defaultSessions = true;

        this.textSize = 16;
        this.fontHeight = 0;

        this.context = context;

        initViews();
    }

    /**
     * Returns a minute of the day for a label: shifted by the configured offset when both flags
     * are set, otherwise only wrapped into one day.
     */
    private int normalizeMinute(int rawMin) {
        return (shiftTime && defaultSessions) ? shiftMinute(rawMin)
                : wrapMinute(rawMin);
    }

    /**
     * Percent change from the previous close: 10.5 against 10 gives 5.0 before TextUtils formats
     * it, and a non-positive close yields 0.00% instead of dividing by zero.
     */
    private String formatChangePercent(double price, double prevClose) {
        if (prevClose <= 0) return "0.00%";
        double pct = (price - prevClose) * 100.0 / prevClose;
        return TextUtils.formatPercent(pct);
    }

    /**
     * x1 and y1 arrive as width and height, not as corner coordinates, because onDraw passes the
     * page width and the volume height. The box starts amountMarginTop below y0 and keeps the same
     * bottom edge.
     */
    private void drawVolumeBars(Canvas canvas, Paint paint, int x0, int y0,
                                int x1, int y1) {
        float maxVolume = trendData.maxVolume();
        x1 -= 1;
        int w = x1 - x0;

        paint.setColor(ColorUtils.colorDarkGrayBackground);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(false);
        int h = y1 - amountMarginTop;
        y0 += amountMarginTop;
        canvas.drawRect(x0, y0, x0 + w, y0 + h, paint);

        x0 += 1;
        y0 += 1;
        w -= 2;
        h -= 2;

        PathEffect old = paint.getPathEffect();
        paint.setPathEffect(dashEffect);

        int vLines = 2;
        for (int i = 1; i < vLines; i++) {
            canvas.drawLine(x0, y0 + h * i / 2.0f, x0 + w, y0 + h * i / 2.0f,
                    paint);
        }
        paint.setPathEffect(old);

        int fillIdx = ColorUtils.gradientColors[1];
        trendData.getVolumeAt(0);
        float lastPrice = 0;
        float currPrice = 0;

        int count = pointCount;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorUtils.colorYellowLight);

        // Bar colour follows the direction of the average price: falling uses gradientColors[1],
        // rising uses gradientColors[0], and an unchanged price keeps the last colour. With a
        // previous close of 9.9 and volume at every point, averages 10, 10.2, 10.2, 10.1 give
        // rising, rising, rising, falling.
        for (int i = 0; i < count; i++) {
            currPrice = trendData.getAveragePrice(i);
            if (i == 0) {
                if (trendData.getPrevClosePrice() > currPrice) {
                    paint.setColor(ColorUtils.gradientColors[1]);
                    fillIdx = ColorUtils.gradientColors[1];
                } else {
                    paint.setColor(ColorUtils.gradientColors[0]);
                    fillIdx = ColorUtils.gradientColors[0];
                }
                lastPrice = currPrice;
            } else {
                if (lastPrice > currPrice) {
                    paint.setColor(ColorUtils.gradientColors[1]);
                    fillIdx = ColorUtils.gradientColors[1];
                } else if (lastPrice == currPrice) {
                    paint.setColor(fillIdx);
                } else if (lastPrice < currPrice) {
                    paint.setColor(ColorUtils.gradientColors[0]);
                    fillIdx = ColorUtils.gradientColors[0];
                }
            }

            long vol = trendData.getVolumeAt(i);
            if (vol > 0) {
                // Bars are scaled to the largest volume: with maxVolume 1000, h 80 and vol 250,
                // the top is 60 px below y0, which gives a 20 px bar.
                float px = x0 + ((float) i) * w / totalMinutes;
                float y = y0 + (maxVolume - vol) * h / maxVolume;
                canvas.drawLine(px, y, px, y0 + h, paint);
                // the comparison price only advances on points that have volume
                lastPrice = currPrice;
            }
        }

        paint.setColor(ColorUtils.colorDarkGrayBackground);
        canvas.drawLine(x0, y0 + h, x0 + w, y0 + h, paint);
    }

    /**
     * Writes one label per session boundary, and at inner boundaries draws a vertical divider
     * through both the price area and the volume area; volH is the bottom y of the volume area,
     * not its height.
     */
    private void drawTimeLabels(Canvas canvas, Paint paint, int x0, int y0,
                                int cw, int ch, int chartY, int volY, int volH) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setColor(ColorUtils.detailTextColor);

        int labelY = (y0 + ch) - 5;
        int sessionCount = sessions.size();
        int labelCount = timeLabels.length;
        int xOffset = 0;

        for (int i = 0; i < labelCount; i++) {
            // The first label extends right from the left edge and the last extends left from its
            // offset, which keeps both inside the view; inner labels are centred on their
            // boundary.
            if (i == 0) {
                paint.setTextAlign(Paint.Align.LEFT);
            } else if (timeLabels.length - 1 == i) {
                paint.setTextAlign(Paint.Align.RIGHT);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
            }

            canvas.drawText(timeLabels[i], x0 + xOffset, labelY, paint);

            int minutes = 0;
            // Label i starts session i, so the offset advances by that session's length; the final
            // label has no session and adds nothing.
            if (i < sessionCount) {
                minutes = sessions.get(i).getCloseTime()
                        - sessions.get(i).getOpenTime();
            }

            if (i > 0 && i < labelCount - 1) {
                paint.setColor(ColorUtils.colorDarkGrayBackground);
                canvas.drawLine(x0 + xOffset, y0, x0 + xOffset, chartY,
                        paint);
                canvas.drawLine(x0 + xOffset, volY + amountMarginTop, x0 + xOffset,
                        volH, paint);
                paint.setColor(ColorUtils.detailTextColor);
            }

            // The arithmetic is in integers: cw 480, totalMinutes 240 and a 120-minute session
            // give 480*100/240 = 200, then 200*120/100 = 240 px.
            xOffset += (cw * 100 / totalMinutes * minutes / 100);
        }
    }

    /**
     * Folds a minute count into 0..1439, so -30 becomes 1410 and 1500 becomes 60; a single
     * addition of 1440 covers inputs down to -1440.
     */
    private int wrapMinute(int min) {
        if (min < 0) {
            min += 1440;
        }
        return min % 1440;
    }

    /**
     * As in drawVolumeBars, x1 and y1 are the width and height of the price area, measured from
     * the corner x0, y0.
     */
    private void drawPriceChart(Canvas canvas, Paint paint, int x0, int y0,
                                int x1, int y1) {
        x1 -= 1;
        int w = x1 - x0;
        paint.setColor(ColorUtils.colorDarkGrayBackground);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(false);
        canvas.drawRect(x0, y0, x0 + w, y0 + y1, paint);

        chartHeight = y1;

        x0 += 1;
        y0 += 1;
        y1 -= 2;
        w -= 2;

        // Draws dashed lines at one, two and three quarters of the height; the middle one is then
        // overdrawn solid as the level of the previous close.
        int step = y1 / 4;
        paint.setPathEffect(dashEffect);
        for (int j = 1; j < 4; j++) {
            canvas.drawLine(x0, step * j + y0, x0 + w, step * j + y0, paint);
        }

        paint.setPathEffect(null);
        canvas.drawLine(x0, y1 / 2 + y0, x0 + w, y1 / 2 + y0, paint);

        paint.setAntiAlias(true);
        double priceMax = (double) trendData.getHighPrice();
        double priceMin = (double) trendData.getLowPrice();
        double zeroPrice = (double) trendData.getPrevClosePrice();

        // A zero high or low falls back to one percent around the previous close, so a close of 20
        // gives 20.2 and 19.8.
        if (priceMax == 0) priceMax = zeroPrice * 0.01 + zeroPrice;
        if (priceMin == 0) priceMin = zeroPrice - zeroPrice * 0.01;

        if (trendData.isMinuteMode()) {
            // In minute mode the range also covers the order extremes, scaled as (value + 10000) /
            // 10000 times the previous close; maxOrder 150 with a close of 20 gives 20.3.
            double sellOrder = (trendData.maxOrder() + 10000L) * zeroPrice / 10000.0;
            if (sellOrder > priceMax) priceMax = sellOrder;
            double buyOrder = (trendData.maxOrderAll() + 10000L) * zeroPrice / 10000.0;
            if (buyOrder < priceMin) priceMin = buyOrder;
        }

        // keep the previous close in the vertical middle of the chart
        if (priceMax - zeroPrice > zeroPrice - priceMin) {
            // Example: close 10, high 10.6, low 9.8. The upper gap of 0.6 exceeds the lower gap of
            // 0.2, so the low becomes 9.4 and the range runs from 9.4 to 10.6.
            priceMin = zeroPrice - (priceMax - zeroPrice);
        } else {
            priceMax = zeroPrice - priceMin + zeroPrice;
        }

        Path path = null;
        Path fillPath = null;
        float px, py;
        float lastPy;

        paint.setColor(ColorUtils.colorWhiteBackground);
        paint.setStrokeWidth(1);
        path = new Path();
        fillPath = new Path();

        px = 0;
        int startIndex = 1;
        // The starting height uses the first average price, then the open price, then the previous
        // close if both are zero.
        float avgPrice = trendData.getAveragePrice(0);
        if (avgPrice == 0) {
            avgPrice = trendData.getOpenPrice();
        }
        // A price p maps to y0 + (priceMax - p) * y1 / (priceMax - priceMin); with a range of 9.4
        // to 10.6 and y1 of 120, a price of 10 lands at y0 + 60.
        lastPy = (float) (((priceMax - (avgPrice == 0 ? trendData.getPrevClosePrice() : avgPrice)) * y1)
                / (priceMax - priceMin) + y0);
        path.moveTo(x0, lastPy);
        fillPath.moveTo(x0, lastPy + 1);

        // Points whose average is zero repeat the last height, so gaps show as flat segments; the
        // fill outline runs one pixel below the line.
        for (int i = startIndex; i < pointCount; i++) {
            px = x0 + ((float) i) * w / totalMinutes;
            avgPrice = trendData.getAveragePrice(i);
            py = (float) (y0 + (y1 * (priceMax - avgPrice)) / (priceMax - priceMin));
            if (avgPrice != 0) {
                lastPy = py;
            }
            path.lineTo(px, lastPy);
            fillPath.lineTo(px, lastPy + 1);
        }

        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);

        // gradient fill below the price line
        fillPath.lineTo(px, chartHeight + 5 + 1);
        // The fill outline drops to just below the price area and returns to x0, which closes the
        // shape under the line.
        fillPath.lineTo(x0, chartHeight + 5 + 1);
        // The gradient runs vertically from y 5 to chartHeight between the two given colours and
        // is clamped beyond that.
        LinearGradient shader = new LinearGradient(0, 5, 0, chartHeight,
                new int[]{0xff2b5a77, 0x2b5a77}, null, Shader.TileMode.CLAMP);
        // The bounds equal the shape's standard size, so the path draws at its own coordinates
        // without scaling.
        PathShape s = new PathShape(fillPath, (int) px - x0, chartHeight);
        ShapeDrawable mDrawable = new ShapeDrawable(s);
        mDrawable.getPaint().setShader(shader);
        mDrawable.getPaint().setAntiAlias(true);
        mDrawable.setBounds(0, 0, (int) px - x0, chartHeight);
        mDrawable.draw(canvas);

        paint.setColor(ColorUtils.colorWhiteHighlight);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setStyle(Paint.Style.FILL);

        if (0 != zeroPrice) {
            trendData.getFormat().format(zeroPrice);
        }

        // Price texts sit 5 px in from the left, and percent texts align right at 4 px from the
        // view's right edge.
        int textX = x0 + 5;
        int textX2 = getWidth() - 4;

        // The top corners show the range maximum and its change from the close in
        // gradientColors[0]; the bottom corners show the minimum in gradientColors[1].
        paint.setColor(ColorUtils.gradientColors[0]);
        String text = trendData.getFormat().format(priceMax);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, textX, fontHeight + y0 - 2, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(formatChangePercent(priceMax, zeroPrice), textX2, fontHeight + y0 - 2, paint);

        paint.setColor(ColorUtils.gradientColors[1]);
        String text2 = trendData.getFormat().format(priceMin);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text2, textX, y0 + y1 - 4, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(formatChangePercent(priceMin, zeroPrice), textX2, y0 + y1 - 4, paint);

        paint.setAntiAlias(false);
        paint.setStyle(Paint.Style.STROKE);
        if (trendData.isMinuteMode()) {
        }

        // Outside minute mode, a second light gray line is drawn from getAveragePriceAt, with the
        // same zero handling and scaling as the price line.
        if (this.trendData != null
                && !trendData.isMinuteMode()) {
            paint.setColor(ColorUtils.colorLightGray);
            paint.setStrokeWidth(1);
            path = new Path();
            px = x0;
            float avgPrice2 = trendData.getAveragePriceAt(0);
            if (0 == avgPrice2) {
                avgPrice2 = trendData.getOpenPrice();
            }
            lastPy = (float) (((priceMax - (0 == avgPrice2 ? trendData.getPrevClosePrice() : avgPrice2)) * y1)
                    / (priceMax - priceMin) + y0);
            path.moveTo(px, lastPy);
            int mLineTrendIndex = 1;
            for (int i = mLineTrendIndex; i < pointCount; i++) {
                px = ((float) i) * w / totalMinutes + x0;
                avgPrice2 = trendData.getAveragePriceAt(i);
                py = (float) (y0 + (y1 * (priceMax - avgPrice2)) / (priceMax - priceMin));
                if (0 != avgPrice2)
                    lastPy = py;
                path.lineTo(px, lastPy);
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Adds 480 minus the configured offset, then wraps into one day; with the default offsets of 0
     * hours and 1 minute, a raw 90 becomes 90 + 479 = 569.
     */
    private int shiftMinute(int rawMin) {
        int offsetMin = 480 - (minuteOffset + hourOffset * 60);
        int shifted = offsetMin + rawMin;
        if (shifted < 0) {
            shifted += 1440;
        }
        return shifted % 1440;
    }

    /**
     * Creates the Paint that onDraw reuses, makes the view clickable, and reads the text size and
     * the volume margin from dimension resources.
     */
    private void initViews() {
        paint = new Paint();
        setClickable(true);

        textSize = getResources().getDimensionPixelSize(
                R.dimen.trend_view_text_size);

        amountMarginTop = (int) getResources().getDimension(
                R.dimen.trend_amount_margin_top);
    }

    /**
     * Copies the model's sessions and adds their lengths into totalMinutes. If there are none, or
     * they add up to zero, it falls back to 9:30-11:30 and 13:00-15:00 with TRADING_POINTS as the
     * total. It then clears defaultSessions, so normalizeMinute takes the wrap path while the
     * labels are built.
     */
    private void loadSessions() {

        sessions = new ArrayList<TimeSlot>();
        List<TimeSlot> src = trendData.getTradeList();
        totalMinutes = 0;
        if (src != null && src.size() > 0) {
            for (int i = 0; i < src.size(); i++) {
                TimeSlot realSession = src.get(i);
                totalMinutes += realSession.getCloseTime()
                        - realSession.getOpenTime();
                sessions.add(new TimeSlot(realSession.getOpenTime(), realSession
                        .getCloseTime()));
            }
        }

        if (totalMinutes == 0) {
            totalMinutes = TRADING_POINTS;
            sessions.clear();
            sessions.add(new TimeSlot((short) (9 * 60 + 30), (short) (11 * 60 + 30)));
            sessions.add(new TimeSlot((short) (13 * 60), (short) (15 * 60)));
        }

        defaultSessions = false;
        buildTimeLabels();
    }

    /**
     * Turns n sessions into n + 1 labels: the first open time, one close/open pair per inner
     * boundary, and the last close. Sessions 570-690 and 780-900 give 9:30, 11:30/13:00 and 15:00.
     * Minutes are zero-padded, so 545 gives 9:05, but hours are not padded. defaultLabels is used
     * only if no label was made.
     */
    private void buildTimeLabels() {
        String text = "";
        int sessionCount = sessions.size();
        List<String> labels = new ArrayList<String>();

        for (int i = 0; i < sessionCount; ++i) {
            TimeSlot session = sessions.get(i);
            if (i == 0) {
                int openHour = normalizeMinute(session.getOpenTime()) / 60;
                int openMin = normalizeMinute(session.getOpenTime()) % 60;
                if (openMin < 10) {
                    text = openHour + ":" + "0" + openMin;
                } else {
                    text = openHour + ":" + openMin;
                }
                labels.add(text);

                int closeHour = normalizeMinute(session.getCloseTime()) / 60;
                int closeMin = normalizeMinute(session.getCloseTime()) % 60;
                if (closeMin < 10) {
                    text = closeHour + ":" + "0" + closeMin;
                } else {
                    text = closeHour + ":" + closeMin;
                }
            } else if (sessionCount - 1 == i) {
                int openHour = normalizeMinute(session.getOpenTime()) / 60;
                int openMin = normalizeMinute(session.getOpenTime()) % 60;
                if (openMin < 10) {
                    text += "/" + openHour + ":" + "0" + openMin;
                } else {
                    text += "/" + openHour + ":" + openMin;
                }
                labels.add(text);
                int closeHour = normalizeMinute(session.getCloseTime()) / 60;
                int closeMin = normalizeMinute(session.getCloseTime()) % 60;

                if (closeMin < 10) {
                    text = closeHour + ":" + "0" + closeMin;
                } else {
                    text = closeHour + ":" + closeMin;
                }
                labels.add(text);
            } else {
                int openHour = normalizeMinute(session.getOpenTime()) / 60;
                int openMin = normalizeMinute(session.getOpenTime()) % 60;
                if (openMin < 10) {
                    text += "/" + openHour + ":" + "0" + openMin;
                } else {
                    text += "/" + openHour + ":" + openMin;
                }
                labels.add(text);
                int closeHour = normalizeMinute(session.getCloseTime()) / 60;
                int closeMin = normalizeMinute(session.getCloseTime()) % 60;
                if (closeMin < 10) {
                    text = closeHour + ":" + "0" + closeMin;
                } else {
                    text = closeHour + ":" + closeMin;
                }
            }
        }
        // A single session never reaches the last-session branch, so its close time is added here.
        if (1 == sessionCount) {
            labels.add(text);
        }
        String[] result = defaultLabels;
        int size = labels.size();
        if (size > 0) {
            result = new String[size];
            for (int i = 0; i < size; ++i) {
                result[i] = labels.get(i);
            }
        }

        timeLabels = result;
    }

    private void initTextMetrics() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(CompTrendView.typeface);
        this.fontHeight = context.getResources().getDimensionPixelSize(
                R.dimen.fenshidata_fontheight);
    }

    @Override
    public SecurityCode getQuote() {
        return trendData == null ? null : trendData.getCodeInfo();
    }

    /**
     * Ignored until a model is set, and also for snapshots whose isReversed is false; otherwise
     * the model takes the event and the view redraws with its new point count.
     */
    @Override
    public void setQuote(QuoteSnapshot code) {
        if (trendData != null) {
            if (code.isReversed()) {
                trendData.applyTradeEvent(code);

                pointCount = trendData.getItemCount();
                refresh();
            }
        }

    }

    public void refresh() {
        postInvalidate();
    }

    /**
     * Registers with QuoteSnapshot again only when a model exists; onDetachedFromWindow removes
     * the registration.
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
        if (this.trendData != null) {
            initTextMetrics();
            int mHeight = fontHeight;
            int pageWidth = getWidth();
            int pageHeight = getHeight();
            paint.setAntiAlias(true);

            paint.setTextSize(textSize);
            paint.setTypeface(typeface);

            // With a height of 600 and fontHeight 24, the price area spans 0-400, the volume box
            // starts at 400 with a height of 176, and the time labels sit at 595.
            int chartHeight = pageHeight * 2 / 3;
            int volumeHeight = pageHeight / 3 - mHeight;
            int volumeY = pageHeight * 2 / 3;

            paint.setStrokeWidth(STROKE_WIDTH);
            drawPriceChart(canvas, paint, 0, 0, pageWidth, chartHeight);
            drawVolumeBars(canvas, paint, 0, volumeY, pageWidth, volumeHeight);
            drawTimeLabels(canvas, paint, 0, 0, pageWidth, pageHeight, 0
                    + chartHeight, volumeY, volumeHeight + volumeY);
        }
    }

    /**
     * The listener is removed when the new model's code is missing or differs from the current
     * one, then added again once the sessions are rebuilt.
     */
    public void setTrendData(TrendModel data) {
        if (data == null || data.getCodeInfo() == null || !data.getCodeInfo().equals(getQuote())) {
            QuoteSnapshot.removeListener(this);
        }
        trendData = data;
        pointCount = trendData.getItemCount();
        loadSessions();
        QuoteSnapshot.addListener(this);
    }

}
