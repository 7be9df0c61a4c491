/*
 * Holds the per-security basics that quote views share. The constructor resolves the SecurityCode,
 * taking it from the packet head when none is passed and the source is a BasePacket. setCodeInfo
 * then pulls type info, a summary and indicators from the shared DataService. The type info sets
 * the price divisor and the decimal precision, which decide how raw long prices become floats and
 * text. Limit prices are fetched from the DataService on every call, not cached.
 */
package com.zenverex.mobile.data;

import com.garsanex.mobile.DataService;
import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.Priority;
import com.garsanex.mobile.R;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.quote.model.StockTypeInfo;
import com.zenverex.mobile.network.quote.model.TimeSlot;
import com.zenverex.mobile.network.quote.quote2.item.ItemRecord;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class QuoteBase {

	public static final DecimalFormat INT_FORMAT = new DecimalFormat("#0");
	public static final DecimalFormat ONE_DP_FORMAT = new DecimalFormat("#0.0");
	public static final DecimalFormat TWO_DP_FORMAT = new DecimalFormat("#0.00");
	public static final DecimalFormat THREE_DP_FORMAT = new DecimalFormat(
			"#0.000");

	protected final DataService provider;
	protected IndicatorHolder indicators;
	protected final Object source;
	protected StockTypeInfo detailInfo;
	protected StockInitInfo quoteInfo;
	protected SecurityCode codeInfo;

	/**
	 * Raw, unscaled copy of the summary's getPriceA; prevClosePrice is the scaled form of the same
	 * number.
	 */
	protected long baseVolume = 0L;

	/**
	 * Divisor for scaleValue; replaced by the type's price unit only when that is positive, so a
	 * zero unit keeps 1000.
	 */
	protected long unit = 1000;
	protected float prevClosePrice = 0;

	/**
	 * Set to the same price unit as unit, but used for plain float division with no rounding, here
	 * and in subclasses.
	 */
	protected float priceScale = 1000;

	private String name = "";
	private long time = 0L;
	private short tradeStatus = 0;

	/**
	 * Default of 2 matches the default TWO_DP_FORMAT; setCodeInfo replaces both together.
	 */
	protected short precision = 2;
	protected DecimalFormat format = TWO_DP_FORMAT;

	public QuoteBase(SecurityCode info, final Object source) {
		SecurityCode finalInfo = info;
		// An explicit code wins; the packet head is read only when no code was given.
		if (null == finalInfo && BasePacket.class.isInstance(source)) {
			BasePacket basePacket = BasePacket.class.cast(source);
			if (null != basePacket.getHead()) {
				finalInfo = basePacket.getHead().getCode();
			}
		}
		this.source = source;
		provider = LoggerProvider.getDataService();

		// Must run after provider is assigned, because setCodeInfo reads everything through it.
		setCodeInfo(finalInfo);

	}

	/**
	 * Divides a by b, rounded half up to the given number of fraction digits.
	 */
	public static float divideToFloat(long a, long b, int fraction) {
		BigDecimal bdA = new BigDecimal(a);
		BigDecimal bdB = new BigDecimal(b);
		// Rounds half up at the given scale, e.g. divideToFloat(12345, 1000, 2) gives 12.345, then
		// 12.35. A b of 0 makes BigDecimal.divide throw ArithmeticException.
		bdA = bdA.divide(bdB, fraction, RoundingMode.HALF_UP);
		return bdA.floatValue();
	}

	/**
	 * Returns a decimal format with i fraction digits.
	 * 
	 * @param i
	 */
	public static DecimalFormat decimalFormatFor(int i) {
		DecimalFormat ret = INT_FORMAT;
		StringBuffer buffer;
		// Zero or a negative count returns the shared INT_FORMAT; otherwise, e.g., i = 3 builds
		// "#0.000".
		if (i > 0) {
			buffer = new StringBuffer();
			buffer.append("#0.");
			for (int index = 0; index < i; index++) {
				buffer.append("0");
			}
			ret = new DecimalFormat(buffer.toString());
		}
		return ret;
	}

	public float scaleValue(long startData) {
		// Rounds to precision digits, e.g. 1234 with unit 100 and precision 2 gives 12.34.
		return divideToFloat(startData, unit, precision);
	}

	public void setCodeInfo(SecurityCode info) {
		this.codeInfo = info;
		indicators = new IndicatorHolder(info);
		// When the lookup returns null, the earlier unit, precision, format and tradeStatus stay
		// in place.
		detailInfo = provider.findItem(info);
		if (detailInfo != null) {
			if (detailInfo.getPriceUnit() > 0) {
				this.unit = detailInfo.getPriceUnit();
				this.priceScale = detailInfo.getPriceUnit();
			}
			// Precision is taken from getLastCloseTime and tradeStatus from getTotalTime; the
			// format is rebuilt so text always uses the new precision.
			this.precision = detailInfo.getLastCloseTime();
			this.format = decimalFormatFor(this.precision);
			this.tradeStatus = detailInfo.getTotalTime();
		}

		quoteInfo = provider.findSummary(info);
		// With no summary found, prevClosePrice, name and time keep their earlier values.
		if (quoteInfo != null) {
			this.baseVolume = quoteInfo.getPriceA();
			this.prevClosePrice = scaleValue(quoteInfo.getPriceA());
			this.name = quoteInfo.getName();
			this.time = quoteInfo.getPriceB();
		}
	}

	public SecurityCode getCodeInfo() {
		return codeInfo;
	}

	public String getCode() {
		return codeInfo != null ? codeInfo.getCode() : "";
	}

	public Object getSource() {
		return source;
	}

	@Priority(R.id.quote_prev_close_price)
	public float getPrevClosePrice() {
		return prevClosePrice;
	}

	public StockInitInfo getQuoteInfo() {
		return quoteInfo;
	}

	public String getPrevCloseText() {
		return format.format(prevClosePrice);
	}

	public float getPriceScale() {
		return priceScale;
	}

	public List<TimeSlot> getTradeList() {
		return provider.listRecords(codeInfo);
	}

	public short getPrecision() {
		return precision;
	}

	public String getName() {

		return name;
	}

	public DecimalFormat getFormat() {
		return format;
	}

	public long getTime() {
		return time;
	}

	public IndicatorHolder getIndicators() {
		return indicators;
	}

	public float getUpperLimit() {
		ItemRecord rtn = provider.getDetail(codeInfo);
		float result = 0;
		if (null != rtn) {
			// Divides the raw high by priceScale with no rounding, e.g. 13570 / 1000 = 13.57; with
			// no detail record the result is 0.
			result = rtn.getHighValue().floatValue() / priceScale;
		}

		return result;
	}

	public String getUpperLimitText() {
		// Formatted with the precision-digit format from setCodeInfo, so a missing detail shows as
		// zero in that format.
		return format.format(getUpperLimit());
	}

	public float getLowerLimit() {
		ItemRecord rtn = provider.getDetail(codeInfo);
		float result = 0;
		if (null != rtn) {
			result = rtn.getLowValue().floatValue() / priceScale;
		}
		return result;
	}

	public String getLowerLimitText() {
		return format.format(getLowerLimit());
	}

	public short getTradeStatus() {
		return tradeStatus;
	}

}
