/*
 * Extends QuoteBase with a list of period records taken from a StockCompDayPacket. Per-index
 * getters divide raw longs by priceScale, and range scans return minimum and maximum values. For
 * each MaPeriod, seriesValues keeps a parallel list of moving averages over each record's
 * getVolume, built by rebuildSeries with one entry per record. The constructor, removeFirst and
 * merge each rebuild those lists after changing items. The per-index getters return 0 for an
 * out-of-range index instead of throwing.
 */
package com.zenverex.mobile.data;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.stock.comp.StockCompDayDataEx;
import com.zenverex.mobile.network.stock.comp.StockCompDayPacket;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.view.MaPeriod;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期数据类
 */
public class QuoteSeries extends QuoteBase {
	private StockCompDayPacket source2 = null;
	/**
	 * Null when the packet was null; size() then reports 0 and the readers stop early. merge can
	 * replace it with another series' list.
	 */
	private List<StockCompDayDataEx> items = null;

	public int size() {
		if (items != null) {
			return items.size();
		}
		return 0;
	}

	public float highAt(int pos) {
		float value = 0;
		if (pos >= 0 && pos < size()) {
			// getHigh is a raw long; dividing by the float priceScale gives the price, e.g. 12340
			// / 1000 = 12.34.
			value = items.get(pos).getHigh() / priceScale;
		}
		return value;
	}

	public float highOverall() {
		float max = 0;
		// Scans getPrevClose over every index; an empty series runs the loop from 0 to -1 and
		// gives 0.
		max = maxAuxInRange(0, size() - 1);
		return max;
	}

	public double highInRange(int pos1, int pos2) {
		double value = 0;
		if (items != null && items.size() > 0) {

			// An out-of-range end snaps to the first or last index, not the nearer edge, e.g. with
			// 10 records a pos1 of 15 becomes 0.
			if (pos1 < 0 || pos1 >= items.size()) {
				pos1 = 0;
			}
			if (pos2 < 0 || pos2 >= items.size()) {
				pos2 = items.size() - 1;
			}

			StockCompDayDataEx stockData;
			for (int i = pos1; i <= pos2; i++) {

				if (i < 0 || i >= size()) {
					continue;
				}

				stockData = items.get(i);

				// The running maximum starts at 0 and takes in raw getVolume, getLow, getHigh and
				// the largest moving average for each index; it is divided by priceScale once, at
				// the end.
				if (value < stockData.getVolume()) {
					value = stockData.getVolume();
				}

				if (value < stockData.getLow()) {
					value = stockData.getLow();
				}
				if (value < stockData.getHigh()) {
					value = stockData.getHigh();
				}
				if (value < maxIndicatorAt(i)) {
					value = maxIndicatorAt(i);
				}
			}
			value = value / priceScale;
		}
		return value;
	}

	public float lowAt(int index) {
		float value = 0;
		if (index >= 0 && index < size()) {
			value = items.get(index).getLow() / priceScale;
		}
		return value;
	}

	public float lowOverall() {
		float min = 0;
		min = minAuxInRange(0, size() - 1);

		return min;
	}

	public double lowInRange(int pos1, int pos2) {
		double value = 0;
		if (size() <= 0) {
			return value;
		}
		if (items != null && items.size() > 0) {

			if (pos1 < 0 || pos1 >= items.size()) {
				pos1 = 0;
			}
			if (pos2 < 0 || pos2 >= items.size()) {
				pos2 = items.size() - 1;
			}

			StockCompDayDataEx stockData;
			// Seeds the minimum from the first record's getClose instead of 0, so the result is a
			// true minimum and not stuck at zero.
			value = items.get(pos1).getClose();

			for (int i = pos1; i <= pos2; i++) {

				if (i < 0 || i >= size()) {
					continue;
				}

				stockData = items.get(i);

				if (value > stockData.getVolume()) {
					value = stockData.getVolume();
				}

				if (value > stockData.getClose()) {
					value = stockData.getClose();
				}
				if (value > stockData.getLow()) {
					value = stockData.getLow();
				}
				if (value > stockData.getHigh()) {
					value = stockData.getHigh();
				}

				// Only positive averages count, because averages before a period's window fills
				// are 0.
				if (minIndicatorAt(i) > 0 && value > minIndicatorAt(i)) {
					value = minIndicatorAt(i);
				}
			}
			value = value / priceScale;

		}
		return value;
	}

	public float minAuxInRange(int pos1, int pos2) {
		float min = 0;
		if (size() <= 0) {
			return min;
		}
		// pos1 is clamped into the valid range before min is seeded from that record; pos2 is
		// bounded only by the break, so a pos2 below pos1 leaves just the seed.
		if (pos1 < 0) {
			pos1 = 0;
		}
		if (pos1 >= size()) {
			pos1 = size() - 1;
		}
		min = items.get(pos1).getPrevClose();
		StockCompDayDataEx stockData;
		for (int i = pos1; i <= pos2; i++) {
			if (i >= size()) {
				break;
			}

			stockData = items.get(i);

			if (min > stockData.getPrevClose()) {
				min = stockData.getPrevClose();
			}
		}
		return min;
	}

	public float maxAuxInRange(int pos1, int pos2) {
		float max = 0;
		StockCompDayDataEx stockData;
		// No clamping here: indexes out of range are skipped, so an empty or fully out-of-range
		// span gives 0.
		for (int i = pos1; i <= pos2; i++) {

			if (i < 0 || i >= size()) {
				continue;
			}

			stockData = items.get(i);

			if (max < stockData.getPrevClose()) {
				max = stockData.getPrevClose();
			}
		}
		return max;
	}

	public float closeAt(int pos) {
		float value = 0;
		if (pos >= 0 && pos < size()) {
			// Reads getVolume scaled by priceScale, the same field that averageOver sums for the
			// moving averages.
			value = items.get(pos).getVolume() / priceScale;
		}
		return value;
	}

	public float openAt(int pos) {
		float value = 0;
		if (pos >= 0 && pos < size()) {
			value = items.get(pos).getClose() / priceScale;
		}
		return value;
	}

	public double changeAt(int pos) {
		double value = 0;
		// Index 0 has no predecessor and reports 0; otherwise it is closeAt(pos) minus closeAt(pos
		// - 1), e.g. 12.50 - 12.00 = 0.50.
		if (pos == 0) {
			value = 0;
		} else {
			float preClose = closeAt(pos - 1);
			value = closeAt(pos) - preClose;
		}
		return value;
	}

	public String changeText(int pos) {
		double value = changeAt(pos);
		String text = "";
		// A change of exactly 0, including index 0, shows as "--".
		if (value == 0) {
			text = "--";
		} else {
			text = getFormat().format(value);
		}
		return text;
	}

	public float changeRate(int index) {
		float percentage = 0;
		if (index < 0 || index >= size()) {
			return 0;
		}
		// With no usable predecessor (index 0, or a previous getVolume of 0), the record's getHigh
		// is compared with its own getVolume; otherwise getVolume is compared with the previous
		// getVolume.
		if (index == 0 || items.get(index - 1).getVolume() == 0) {
			if (highAt(index) == 0) {
				return percentage;
			}
			long volume = items.get(index).getHigh();

			long amount = items.get(index).getVolume();

			// Works in hundredths of a percent: 1100 against 1000 gives 10000 * 1.1 - 10000 =
			// 1000, and the final division by 100 returns 10.0.
			percentage = 10000f * volume / amount - 10000;
		} else {
			long volume = items.get(index).getVolume();

			long lastVolume = items.get(index - 1).getVolume();

			percentage = 10000f * volume / lastVolume - 10000;
		}
		return percentage / 100;

	}

	public String changeRateText(int pos) {
		String text = "";
		double changeRate = changeRate(pos);
		text = TextUtils.formatPercent(changeRate);
		return text;
	}

	public long volumeAt(int pos) {
		long value = 0;
		if (pos >= 0 && pos < size()) {
			// Returns the raw long, not divided by priceScale, unlike the price getters.
			value = items.get(pos).getAmount();
		}
		return value;
	}

	public long reserveAt(int pos) {
		long value = 0;
		if (pos >= 0 && pos < size()) {
			value = items.get(pos).getOpen();
		}
		return value;
	}

	public String volumeText(int pos) {
		return (volumeAt(pos) + "");
	}

	public long amountAt(int pos) {
		long value = 0;
		if (pos >= 0 && pos < size()) {
			value = items.get(pos).getPrevClose();
		}
		return value;
	}

	public String amountText(int pos) {
		return (amountAt(pos) + "");
	}

	public String previousCloseText(int pos) {
		// For pos 0, closeAt(-1) returns 0, so the text is 0 in the current format.
		return getFormat().format(closeAt(pos - 1));
	}

	public String turnoverText(int pos) {
		String text = "";
		// amountAt is divided by the circulating shares as a float; share codes multiply by 10000,
		// others by 100. A share count of 0, including when there is no indicator entry, shows
		// "--".
		float stockCount = getIndicators().getCirculatingShares();
		if (stockCount != 0) {
			if (codeInfo.isShare()) {
				text = TextUtils
						.formatPercent(amountAt(pos) / stockCount * 10000);
			} else {
				text = TextUtils.formatPercent(amountAt(pos) / stockCount * 100);
			}
		} else {
			text = "--";
		}
		return text;
	}

	/**
	 * 均线
	 */
	private List<List<Float>> seriesValues;

	/**
	 * 构造函数
	 */
	public QuoteSeries(SecurityCode info, final StockCompDayPacket service) {
		super(info, service);
		source2 = service;
		if (service != null) {
			items = service.getDays();
		}

		// Runs even with a null packet, leaving one empty list per MaPeriod, so later lookups find
		// lists rather than null.
		rebuildSeries();
	}

	/**
	 * 获取所有的MA指标中最大的一个指标的值
	 * 
	 * @param index
	 *            下标
	 * @return 最大的一个值
	 */
	public int maxIndicatorAt(final int index) {
		int value = 0;
		// The guard checks index against the first series only; each series is checked again
		// inside the loop.
		if ((seriesValues != null && seriesValues.size() > 0)
				&& (index >= 0 && (seriesValues.get(0) != null && index < seriesValues
						.get(0).size()))) {
			float max = 0;
			float temp = 0;
			MaPeriod[] periods = MaPeriod.values();
			// rebuildSeries creates exactly one list per MaPeriod, so indexing seriesValues by
			// period position stays in range.
			for (int i = 0; i < periods.length; i++) {
				if ((seriesValues.get(i) != null && index < seriesValues.get(i)
						.size())) {
					temp = seriesValues.get(i).get(index);
					if (temp > max) {
						max = temp;
					}
				}
			}
			// Truncates to int; when no average is positive the result stays 0.
			value = (int) max;
		}
		return value;
	}

	/**
	 * 获取所有的MA指标中最小的非零指标的值
	 */
	public int minIndicatorAt(int index) {
		int value = 0;
		if ((seriesValues != null && seriesValues.size() > 0)
				&& (index >= 0 && (seriesValues.get(0) != null && index < seriesValues
						.get(0).size()))) {
			float max = 0;
			float temp = 0;
			MaPeriod[] periods = MaPeriod.values();
			for (int i = 0; i < periods.length; i++) {
				if ((seriesValues.get(i) != null && index < seriesValues.get(i)
						.size())) {
					temp = seriesValues.get(i).get(index);
					// Zeros are skipped, and max serves as the running minimum, with 0 meaning
					// unset; e.g. averages 0, 12.5 and 11.2 give 11 after truncation.
					if (temp != 0 && (temp < max || max == 0)) {
						max = temp;
					}
				}
			}
			value = (int) max;
		}
		return value;
	}

	/**
	 * 获取指定均线在取值范围内的最大值
	 * 
	 * @param n
	 *            数目
	 * @return 最大值
	 * @see MaPeriod#getValue()
	 */
	public float rangeMaxAt(final int n) {
		// n is a MaPeriod value, not a position; an unknown value gives 0, and an empty series
		// also gives 0 because an end of -1 fails the bound check.
		return ((null == seriesFor(n)) ? 0 : maxOfSeries(n, 0,
				seriesFor(n).size() - 1));
	}

	public float rangeMinAt(final int n) {
		// Goes through peakOfSeries, which skips the indexes before the period's window fills.
		return ((null == seriesFor(n)) ? 0 : peakOfSeries(n, 0, seriesFor(n)
				.size() - 1));
	}

	/**
	 * 获取指定均线的最大值
	 * 
	 * @param maType
	 *            {@link MaPeriod#getValue()}
	 * @param startPix
	 *            起始下标
	 * @param endPix
	 *            结束下标
	 * @return 最大值
	 */
	public float maxOfSeries(final int maType, final int startPix,
			final int endPix) {
		return maxInRange(seriesFor(maType), startPix, endPix);
	}

	/**
	 * 寻找一个指定序列点最大值
	 * 
	 * @param series
	 *            一个序列
	 * @param startPos
	 *            在序列中开始值索引到该值
	 * @param endPos
	 *            在序列中结束索引到该值
	 * @return 最大值
	 * 
	 * @see List
	 */
	private float maxInRange(final List<Float> series, final int startPos,
			final int endPos) {
		float result = 0.0f;
		// A negative start or an end past the list returns 0; a start above the end skips the loop
		// and also returns 0.
		if ((series != null) && startPos >= 0 && endPos >= 0
				&& endPos <= (series.size() - 1)) {
			for (int i = startPos; i <= endPos; i++) {
				result = (series.get(i) > result ? series.get(i) : result);
			}
			result /= priceScale;
		}
		return result;
	}

	/**
	 * 获取指定均线的最小低值
	 * 
	 * @param maType
	 *            {@link MaPeriod#getValue()}
	 * @param startPix
	 *            起始下标
	 * @param endPix
	 *            结束下标
	 * @return 最小值
	 */
	public float peakOfSeries(final int maType, final int startPix,
			final int endPix) {
		int start = startPix;
		// Indexes below maType - 1 hold 0 averages, so the scan starts at the first full window,
		// e.g. index 4 for a 5-period average.
		if (start < (maType - 1)) {
			start = maType - 1;
		}
		return minInRange(seriesFor(maType), start, endPix);
	}

	/**
	 * 寻找一个指定序列点的最小值
	 * 
	 * @param series
	 *            一个序列
	 * @param startPos
	 *            在序列中开始值索引到该值
	 * @param endPos
	 *            在序列中结束索引到该值
	 * @return 最小值
	 * 
	 * @see List
	 */
	private float minInRange(final List<Float> series, final int startPos,
			final int endPos) {
		float result = 0.0f;
		if (null != series && startPos >= 0 && endPos >= 0
				&& endPos <= (series.size() - 1)) {
			int start = startPos;
			// When the warm-up skip pushes start past endPos, only endPos is read.
			if (start > endPos) {
				start = endPos;
			}
			for (int i = start; i <= endPos; i++) {
				if (i == start) {
					result = series.get(i);
				} else {
					result = (series.get(i) < result ? series.get(i) : result);
				}
			}
			result /= priceScale;
		}
		return result;
	}

	/**
	 * 获取某一个均线历史Seiries
	 * 
	 * @param maType
	 *            均线类型
	 * @return 一个列表。如果找不到则为{@code null}。
	 * 
	 * @see MaPeriod#getValue()
	 */
	private List<Float> seriesFor(final int maType) {
		MaPeriod[] mas = MaPeriod.values();
		List<Float> result = null;
		for (int i = 0; i < mas.length; i++) {
			if (maType == mas[i].getValue()) {
				// Matches by MaPeriod value and returns the list at the same position; null when
				// no period has that value.
				if (i < seriesValues.size()) {
					result = seriesValues.get(i);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 重建所有的均线序列
	 */
	private void rebuildSeries() {
		MaPeriod[] mas = MaPeriod.values();
		final int maLen = mas.length;
		// Replaces the lists instead of updating them, so every call recomputes all averages for
		// every record and period.
		seriesValues = new ArrayList<List<Float>>();
		for (int i = 0; i < maLen; i++) {
			seriesValues.add(new ArrayList<Float>());
		}
		for (int i = 0; i < size(); i++) {
			for (int j = 0; j < maLen; j++) {
				int maType = mas[j].getValue();
				seriesValues.get(j).add(averageOver(maType, i));
			}
		}
	}

	/**
	 * 获取指定下标处均线值
	 * 
	 * @param maType
	 *            {@link MaPeriod#getValue()}
	 * @param idx
	 *            下标
	 * @return 均线值
	 */
	public float valueAt(final int maType, final int idx) {
		float result = 0.0f;
		// Returns the scaled average for a MaPeriod value at idx, or 0 for an unknown value, an
		// idx out of range, or a window not yet full.
		if ((seriesValues != null && seriesValues.size() > 0)
				&& (idx >= 0 && (seriesValues.get(0) != null && idx < seriesValues
						.get(0).size()))) {
			MaPeriod[] mas = MaPeriod.values();
			for (int i = 0; i < mas.length; i++) {
				if (maType == mas[i].getValue()) {
					if ((seriesValues.get(i) != null)
							&& (idx >= 0 && idx < seriesValues.get(i).size())) {
						result = seriesValues.get(i).get(idx);
						result /= priceScale;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 根据位置计算某个均线的值
	 * 
	 * @param maType
	 *            均线类型
	 * @param index
	 *            位置
	 * @return 值
	 * 
	 * @see MaPeriod#getValue()
	 */
	private float averageOver(final int maType, final int index) {
		float ret = 0;
		long total = 0;
		// Needs maType records ending at index, so earlier indexes give 0. It sums getVolume as a
		// long and divides, e.g. period 3 over 10, 11 and 12 at index 2 gives 11.0.
		if ((size() > 0) && index >= (maType - 1)) {
			for (int i = 0; i < maType; i++) {
				total += items.get(index - i).getVolume();
			}
			ret = (float) total / maType;
		}
		return ret;
	}

	/**
	 * The averages are rebuilt after the removal, so seriesValues keeps the same length as items.
	 */
	public void removeFirst() {
		if (size() > 0) {
			items.remove(0);
			rebuildSeries();
		}
	}

	/**
	 * 将另一序列的数据放在本序列之前并重建均线
	 */
	public void merge(QuoteSeries series) {
		// Appends this series' records to the other series' list and adopts that list, so both
		// series then hold the same list object. A null or empty other list leaves this series
		// unchanged.
		List<StockCompDayDataEx> itemsData = series.items;
		if (itemsData != null && itemsData.size() != 0) {
			if (items != null) {
				itemsData.addAll(items);
			}
			items = itemsData;
			rebuildSeries();
		}
	}
}
