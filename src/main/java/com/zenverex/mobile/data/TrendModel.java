/*
 * Holds the series behind a trend chart for one security. In minute mode (the packet is a
 * DepthQuoteReply) it copies the reply's levels as SummaryRecord items; otherwise it copies the
 * packet's PriceVolItem items. The constructor fills the list for its mode and calls the matching
 * build method, which fills averagePrices with one running volume-weighted average per item.
 * Stored volumes are cumulative, so each per-item volume is the difference from its neighbour.
 * applyTradeEvent updates the prices, resizes the list to the snapshot's minute count, replaces
 * the newest slot and rebuilds the averages.
 */
package com.zenverex.mobile.data;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.TimeSlot;
import com.zenverex.mobile.network.quote3.AbstractPriceVolPacket;
import com.zenverex.mobile.network.quote3.PriceVolItem;
import com.zenverex.mobile.network.quote3.SummaryRecord;
import com.zenverex.mobile.network.quote.depth.DepthQuoteReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 供 Trend 走势模型使用的数据源管理
 */
public class TrendModel extends QuoteBase {
	/**
	 * 成交数据
	 */
	private List<PriceVolItem> tradeItems = null;

	/** 价格均值数据 **/
	private List<Float> averagePrices = null;

	/**
	 * 分钟数据
	 */
	private List<SummaryRecord> minuteItems = null;

	/**
	 * 数据源
	 */
	private AbstractPriceVolPacket dataSource;

	/** 今日最高价 */
	private float highPrice = 0;

	/** 今日最低价 */
	private float lowPrice = 0;

	/** 价格小数缩放值 */
	private int scale = 100;

	/** 开盘价 */
	private float openPrice = 0;

	/** 当前成交价 */
	private float currentPrice = 0;

	/**
	 * 构造器
	 * 
	 * @param codeInfo
	 * @param dataSource
	 */
	public TrendModel(SecurityCode codeInfo, AbstractPriceVolPacket dataSource) {
		super(codeInfo, dataSource);
		this.dataSource = dataSource;
		// averagePrices must exist before either build method runs, because both clear it and
		// append to it; with a null packet neither branch runs and it stays empty.
		averagePrices = new ArrayList<Float>();

		// Taken from the quote info count (lot size) when it is non-zero, otherwise from
		// getDefaultScale(); it divides volumes in maxVolumeRange and getVolumeAt, while prices
		// are divided by priceScale.
		scale = getScale();
		// 判断是否是分时数据
		if (DepthQuoteReply.class.isInstance(this.dataSource)) {
			// The mode is fixed here by the packet's runtime type, and isMinuteMode repeats the
			// same test, so the list filled here is the one every accessor reads.
			DepthQuoteReply quoteReply = DepthQuoteReply.class
					.cast(this.dataSource);

			if (quoteReply.getHeader() != null) {
				highPrice = quoteReply.getHeader().getOpenPrice() / priceScale;
				lowPrice = quoteReply.getHeader().getHighPrice() / priceScale;
				openPrice = quoteReply.getHeader().getTimestamp() / priceScale;
				currentPrice = quoteReply.getHeader().getLowPrice()
						/ priceScale;
			}

			// The levels go into a new list, so later resizing in applyTradeEvent leaves the
			// reply's list alone; the SummaryRecord objects are the same references, so the price
			// back-fill in buildMinuteAverages also changes them inside the reply.
			minuteItems = new ArrayList<SummaryRecord>();
			minuteItems.addAll(quoteReply.getLevels());
			// This must run after the list is filled, because the averages are indexed one-to-one
			// with the items.
			buildMinuteAverages();
		}

		else if (this.dataSource != null) {
			if (this.dataSource.getQuoteInfo() != null) {
				highPrice = this.dataSource.getQuoteInfo().getOpenPrice()
						/ priceScale;
				lowPrice = this.dataSource.getQuoteInfo().getHighPrice()
						/ priceScale;
				openPrice = this.dataSource.getQuoteInfo().getTimestamp()
						/ priceScale;
				currentPrice = this.dataSource.getQuoteInfo().getLowPrice()
						/ priceScale;
			}

			tradeItems = new ArrayList<PriceVolItem>();
			tradeItems.addAll(this.dataSource.getItems());
			buildTradeAverages();
		}
	}

	/**
	 * 构造器
	 * 
	 * @param dataSource
	 */
	public TrendModel(AbstractPriceVolPacket dataSource) {
		this(null, dataSource);
	}

	/**
	 * 计算均线
	 */
	private void buildMinuteAverages() {
		if (minuteItems != null) {
			averagePrices.clear();

			long totalVolume = 0;
			long volume = 0;

			float totalAmount = 0;

			// getItemCount equals minuteItems.size() here, because this method only runs in minute
			// mode.
			for (int i = 0; i < getItemCount(); i++) {
				SummaryRecord item = minuteItems.get(i);
				SummaryRecord prevItem = null;

				if (i != 0) {
					prevItem = minuteItems.get(i - 1);
				}

				// 分钟求均价成交量为delta
				long delta;
				// Values are cumulative, so the per-minute volume is the difference: cumulative
				// 100, 250, 250 gives deltas 100, 150, 0.
				if (prevItem == null) {
					delta = item.getValue();
				} else {
					long d = prevItem.getValue();
					delta = item.getValue() - prevItem.getValue();
				}

				long currentValue = item.getValue();
				float price = item.getCode();

				// A non-positive price is replaced by the previous item's price, or for the first
				// item by openPrice scaled back by priceScale; it is written into the record, so
				// getAveragePrice and later rebuilds see the filled value.
				if (price <= 0) {
					if (i == 0) {
						price = getOpenPrice() * priceScale;
					} else {
						price = minuteItems.get(i - 1).getCode();
					}

					SummaryRecord newItem = minuteItems.get(i);
					newItem.setCode((int) price);
					minuteItems.set(i, newItem);
				}

				// 累计量为0且不是第一项时沿用上一次的增量
				if (currentValue != 0 || prevItem == null) {
					// With cumulative values 100, 250, 0, the third item has value 0, so volume
					// stays 150 instead of taking the delta -250.
					volume = delta;
				}

				totalVolume += volume;
				// Amounts are kept in display units. With raw prices 1000 and 1100, volumes 100
				// and 150 and priceScale 100, the amounts are 1000 and 1650, the total volume is
				// 250, and the average is 2650 / 250 = 10.6.
				totalAmount += (float) (volume * price) / priceScale;

				float averagePrice = 0;

				// 在没有成交量之前分时均线重合
				if (totalVolume == 0) {
					averagePrice = price / priceScale;
				}

				else {
					averagePrice = totalAmount / totalVolume;

					// An average of exactly zero (for example, when every price so far is zero)
					// falls back to the item's own price.
					if (averagePrice == 0) {
						averagePrice = price / priceScale;
					}
				}

				averagePrices.add(averagePrice);
			}
		}
	}

	/**
	 * 构建成交均线
	 */
	private void buildTradeAverages() {
		// Same algorithm as buildMinuteAverages over PriceVolItem volumes and prices. The
		// difference is the first-item price fallback: it uses the previous close when quote info
		// exists, otherwise 0.
		if (tradeItems != null) {
			averagePrices.clear();

			List<PriceVolItem> itemList = this.tradeItems;

			long totalVolume = 0;
			long volume = 0;

			float totalAmount = 0;

			for (int i = 0; i < itemList.size(); i++) {
				PriceVolItem item = itemList.get(i);
				PriceVolItem prevItem = null;

				if (i != 0) {
					prevItem = itemList.get(i - 1);
				}

				// 分钟求均价成交量为delta
				long delta;
				if (prevItem == null) {
					delta = item.getVolume();
				} else {
					long d = prevItem.getVolume();
					delta = item.getVolume() - prevItem.getVolume();
				}

				long currentVolume = item.getVolume();
				float price = item.getPrice();

				if (price <= 0) {
					if (i == 0) {
						if (getQuoteInfo() != null) {
							price = getPrevClosePrice();
						} else {
							price = 0;
						}
					} else {
						price = itemList.get(i - 1).getPrice();
					}

					PriceVolItem newItem = itemList.get(i);
					// The int cast truncates any fractional part of the previous close before it
					// is stored.
					newItem.setPrice((int) price);
					itemList.set(i, newItem);
				}

				// 累计量为0且不是第一项时沿用上一次的增量
				if (currentVolume != 0 || prevItem == null) {
					volume = delta;
				}

				totalVolume += volume;
				totalAmount += (float) (volume * price) / priceScale;

				float averagePrice = 0;

				// 在没有成交量之前分时均线重合
				if (totalVolume == 0) {
					averagePrice = price / priceScale;
				}

				else {
					averagePrice = totalAmount / totalVolume;

					if (averagePrice == 0) {
						averagePrice = price / priceScale;
					}
				}

				averagePrices.add(averagePrice);
			}
		}
	}

	/**
	 * 从0到末尾的最大量
	 */
	public float maxVolume() {
		// An end of -1 is out of range, so maxVolumeRange clamps it to the last index and the
		// whole series is scanned.
		return maxVolumeRange(0, -1);
	}

	/**
	 * 从0到末尾最大委托
	 */
	public short maxOrder() {
		return getMaxOrderAt(0);
	}

	/**
	 * 从0到末尾最小委托
	 */
	public short maxOrderAll() {
		return minOrderRange(0, -1);
	}

	/**
	 * 取得包含了分时/成交的数据条目数
	 */
	public int getItemCount() {
		int count = 0;

		// Returns 0 when the list for the current mode was never created, for example when the
		// packet is null.
		if (isMinuteMode()) {
			if (minuteItems != null) {
				count = minuteItems.size();
			}
		} else {
			if (tradeItems != null) {
				count = tradeItems.size();
			}
		}

		return count;
	}

	/**
	 * 获得指定位置的价格
	 * 
	 * @param position
	 */
	public float getAveragePrice(int position) {
		// Reads the item's stored price, not averagePrices, divided by priceScale. Out-of-range
		// positions give 0.
		float value = 0;
		if (position >= 0 && position < getItemCount()) {
			if (isMinuteMode()) {
				value = (float) minuteItems.get(position).getCode() / priceScale;
			} else {
				value = (float) tradeItems.get(position).getPrice() / priceScale;
			}
		}
		return value;
	}

	/**
	 * 从一个范围内计算分时最大量
	 *
	 * @param startPosition
	 * @param endPosition
	 */
	public float maxVolumeRange(int startPosition, int endPosition) {
		float value = 0;
		float delta = 0;

		int minuteCount = getItemCount();

		// Out-of-range bounds fall back to the full series. A start past the end leaves the loop
		// empty, and the result is 0.
		if (startPosition >= 0 && startPosition < minuteCount) {
		} else {
			startPosition = 0;
		}

		if (endPosition >= 0 && endPosition < minuteCount) {
		} else {
			endPosition = minuteCount - 1;
		}

		for (int i = startPosition; i <= endPosition; i++) {
			if (isMinuteMode()) {
				delta = minuteItems.get(i).getValue();
			} else {
				delta = tradeItems.get(i).getVolume();
			}

			// Index 0 keeps its cumulative value as its volume. Every other index subtracts the
			// previous item, even when that item is before startPosition.
			if (i != 0) {
				delta -= isMinuteMode() ? minuteItems.get(i - 1).getValue()
						: tradeItems.get(i - 1).getVolume();
			}

			if (value < delta) {
				value = delta;
			}
		}

		// The largest per-item volume is divided by scale: a max delta of 15000 with scale 100
		// gives 150.
		return value / scale;
	}

	/**
	 * 根据显示时间刻度找到对应的缓存中的时间顺序处
	 * 
	 * @param openCloseTimes
	 *            当前的开盘收盘时间序列
	 * @param timeStamp
	 *            需要查找的显示时间刻度
	 */
	public int findMinuteIndex(short[] openCloseTimes, int timeStamp) {
		// openCloseTimes holds open/close minute-of-day pairs, and timeStamp counts minutes across
		// the sessions laid end to end. With {570, 690, 780, 900}, timeStamp 130 misses the first
		// span 0..120, falls in 120..240 and maps to 130 - 120 + 780 = 790. Both ends are
		// inclusive, so 120 maps to 690. It returns 0 when nothing matches or the array is null.
		int value = 0;
		if (openCloseTimes != null) {
			int accountOffset = 0;
			for (int i = 0; i < (openCloseTimes.length / 2); i++) {
				short openTime = openCloseTimes[i * 2];
				short closeTime = openCloseTimes[i * 2 + 1];

				if (accountOffset <= timeStamp
						&& timeStamp <= closeTime - openTime + accountOffset) {
					value = timeStamp - accountOffset + openTime;
					break;
				}

				accountOffset += (closeTime - openTime);
			}
		}
		return value;
	}

	/**
	 * 执行成交事件
	 * 
	 * @param qs
	 */
	public void applyTradeEvent(QuoteSnapshot qs) {
		// Snapshots for any other security are ignored.
		if (qs.getCodeInfo().equals(getCodeInfo())) {
			// The new price is used as given. When it is stored in an item below, it is multiplied
			// by priceScale and truncated to int.
			currentPrice = qs.getNewPrice();

			if (highPrice < currentPrice) {
				highPrice = currentPrice;
			}

			if (lowPrice > currentPrice) {
				lowPrice = currentPrice;
			}

			// 获得分时数据的现有总分钟数(number of minute)
			int newMinute = qs.getBidLots();

			// 获得缓存的现有总分钟数(number of minute)
			int totalMinute = getItemCount() - 1;

			if (totalMinute >= 0) {
				// 当新的分钟数为0时代表了盘前的数据
				if (totalMinute > 0 && newMinute == 0) {
					// 首先需要重置所有的数据
					setCodeInfo(qs.getCodeInfo());

					// 盘前要把最高和最低都设置成昨收价
					highPrice = qs.getPrevClosePrice();
					lowPrice = qs.getPrevClosePrice();
				}

				if (isMinuteMode()) {
					SummaryRecord item = new SummaryRecord();
					// The snapshot total is stored as the cumulative value, so volume deltas and
					// averages come out of the rebuild below.
					item.setCode((int) (currentPrice * priceScale));
					item.setValue((int) qs.getTotal());

					item.setKind(qs.getCodeA());
					item.setLevel(qs.getCodeB());
					item.setExtra(qs.getCodeC());

					// 需要移除过长的数据项
					if (totalMinute > newMinute) {
						// Removes from the end down to newMinute + 1, so 10 items with newMinute 5
						// lose indexes 9 to 6, leaving size 6 for the set at index 5.
						for (int i = totalMinute; i > newMinute; i--) {
							minuteItems.remove(i);
						}
					}

					else if (totalMinute < newMinute) {
						// Pads with references to the last item: 4 items with newMinute 6 get
						// three more, giving size 7. The set below then replaces only index 6.
						SummaryRecord lastItem = minuteItems.get(totalMinute);
						for (int i = totalMinute; i < newMinute; i++) {
							minuteItems.add(lastItem);
						}
					}

					// After trimming or padding, the list always ends at index newMinute, and this
					// write replaces that slot.
					minuteItems.set(newMinute, item);

					// The whole average series is recomputed, because padded or removed items
					// change every later running total.
					buildMinuteAverages();
				} else {
					PriceVolItem item = new PriceVolItem();
					item.setPrice((int) (currentPrice * priceScale));
					item.setVolume(qs.getTotal());

					// 需要移除过长的数据项
					if (totalMinute > newMinute) {
						for (int i = totalMinute; i > newMinute; i--) {
							tradeItems.remove(i);
						}
					}

					else if (totalMinute < newMinute) {
						PriceVolItem lastItem = tradeItems.get(totalMinute);
						// A single new item is created and added repeatedly, so all padded slots
						// share it and carry the last price and volume.
						PriceVolItem newItem = new PriceVolItem();

						for (int i = totalMinute; i < newMinute; i++) {
							newItem.setPrice(lastItem.getPrice());
							newItem.setVolume(lastItem.getVolume());
							tradeItems.add(newItem);
						}
					}

					// Same trim, pad and replace as the minute branch; the list ends at index
					// newMinute.
					tradeItems.set(newMinute, item);

					buildTradeAverages();
				}
			}
		}
	}

	/**
	 * 是否分时模式
	 * 
	 * @return true 分时模式，否则为成交模式
	 */
	public boolean isMinuteMode() {
		// False for a null packet, so such a model reads tradeItems, which stays null and yields a
		// count of 0.
		return DepthQuoteReply.class.isInstance(dataSource);
	}

	/** 获得最高价 */
	public float getHighPrice() {
		return highPrice;
	}

	/**
	 * 获得指定位置的成交量
	 * 
	 * @param position
	 */
	public long getVolumeAt(int position) {
		// Integer division truncates: a delta of 250 with scale 100 gives 2.
		long value = getVolumeDelta(position);
		return value / scale;
	}

	/**
	 * 从一个范围内取得最高委托数
	 * 
	 * @param startPosition
	 * @param endPosition
	 */
	public short maxOrderRange(int startPosition, int endPosition) {
		// Reads minuteItems regardless of mode and starts from 0. It returns 0 in trade mode, for
		// an empty list, or when no kind value is positive.
		short maxOrder = 0;

		// 根据数据逆推的最高委托
		if (minuteItems != null && minuteItems.size() > 0) {
			int minuteCount = minuteItems.size();

			if (startPosition >= 0 && startPosition < minuteCount) {
			} else {
				startPosition = 0;
			}

			if (endPosition >= 0 && endPosition < minuteCount) {
			} else {
				endPosition = minuteCount - 1;
			}

			for (int i = startPosition; i <= endPosition; i++) {
				short order = minuteItems.get(i).getKind();
				if (order > maxOrder) {
					maxOrder = order;
				}
			}
		}

		return maxOrder;
	}

	/** 获得最低价 */
	public float getLowPrice() {
		return lowPrice;
	}

	/**
	 * 获得在指定位置量
	 * 
	 * @param position
	 */
	public long getVolumeDelta(int position) {
		// Unlike the build methods, there is no carry-forward here: cumulative 250 followed by 0
		// gives -250.
		long value = 0;
		long delta = 0;

		if (position >= 0 && position < getItemCount()) {
			if (isMinuteMode()) {
				if (position == 0) {
					value = minuteItems.get(position).getValue();
				} else {
					delta = minuteItems.get(position).getValue()
							- minuteItems.get(position - 1).getValue();
					value = delta;
				}
			} else {
				if (position == 0) {
					value = tradeItems.get(position).getVolume();
				} else {
					delta = tradeItems.get(position).getVolume()
							- tradeItems.get(position - 1).getVolume();
					value = delta;
				}
			}
		}

		return value;
	}

	/**
	 * 从一个范围内取得最低委托数
	 * 
	 * @param startPosition
	 * @param endPosition
	 */
	public short minOrderRange(int startPosition, int endPosition) {
		// Seeded with the first item in range rather than 0, so the minimum can be positive. An
		// empty or absent list gives 0.
		short minOrder = 0;

		// 根据数据逆推的最低委托
		if (minuteItems != null && minuteItems.size() > 0) {
			if (startPosition >= 0 && startPosition < minuteItems.size()) {
			} else {
				startPosition = 0;
			}

			if (endPosition >= 0 && endPosition < minuteItems.size()) {
			} else {
				endPosition = minuteItems.size() - 1;
			}

			for (int i = startPosition; i <= endPosition; i++) {
				SummaryRecord record = minuteItems.get(i);
				if (i == startPosition) {
					minOrder = record.getKind();
				}

				else {
					if (record.getKind() < minOrder) {
						minOrder = record.getKind();
					}
				}
			}
		}

		return minOrder;
	}

	/** 获得开盘价 */
	public float getOpenPrice() {
		return openPrice;
	}

	/**
	 * 获得给定位置的平均价格
	 * 
	 * @param position
	 */
	public float getAveragePriceAt(int position) {
		// Positions outside the average list, including any position on an empty model, give 0.
		if (position >= 0 && averagePrices != null
				&& averagePrices.size() != 0
				&& position < averagePrices.size()) {
			return averagePrices.get(position);
		}

		return 0;
	}

	/**
	 * 将当前position对应的小时分钟格式化出来
	 * 
	 * @param position
	 *            position未经过显示时间刻度的修正
	 * @return 可用于显示出来的时间
	 */
	public String formatTimeAt(int position) {

		// 默认的开盘收盘时间
		short[] openCloseTimes = { 570, 690, 780, 900 };
		// 首先需要知道当前的显示刻度在实际数据位置的所对应的位置，需要做转换

		short[] tempTimes = null;
		List<TimeSlot> timeSlots;
		timeSlots = getTradeList();
		// Flattens each trading session into an open/close pair, the layout findMinuteIndex
		// expects.
		tempTimes = new short[timeSlots.size() * 2];
		for (int i = 0; i < timeSlots.size(); i++) {
			tempTimes[i * 2] = timeSlots.get(i).getOpenTime();
			tempTimes[i * 2 + 1] = timeSlots.get(i).getCloseTime();
		}

		// position is a minute offset across the sessions, converted here to a minute of the day.
		int minuteIndex = findMinuteIndex(tempTimes, position);

		// A result of 0 means no session matched, and it prints as "00:00".
		if (minuteIndex != 0) {
			return formatMinutes(minuteIndex);
		} else {
			return "00:00";
		}
	}

	/**
	 * 将传入的分钟格式化成时间
	 * 
	 * @param minutes
	 *            分钟数
	 * @return 分钟数转换为可读的时间
	 */
	public String formatMinutes(int minutes) {
		StringBuffer sb = new StringBuffer();
		// A negative value is shifted by one day before the modulo: -30 becomes 1410, which
		// formats as "23:30". Hours are not zero-padded, so 570 formats as "9:30".
		if (minutes < 0) {
			minutes += (24 * 60);
		}

		minutes %= (24 * 60);
		sb.append(minutes / 60);
		sb.append(":");

		if (minutes % 60 < 10) {
			sb.append("0");
		}
		sb.append(minutes % 60);
		return sb.toString();
	}

	/**
	 * 取得指定位置的数量
	 * 
	 * @param position
	 */
	public short getOrderAt(int position) {
		if (position >= 0 && position < getItemCount()) {
			return minuteItems.get(position).getKind();
		}

		return 0;
	}

	/**
	 * 获得最大的委托数量
	 * 
	 * @param position
	 *            开始的位置
	 */
	public short getMaxOrderAt(int position) {
		return maxOrderRange(position, -1);
	}

	/**
	 * 获得最小的委托数量
	 * 
	 * @param position
	 */
	public short getMinOrderAt(int position) {
		return minOrderRange(position, -1);
	}

	/** 获得申买价 */
	public float getBidPrice() {
		if (dataSource != null && dataSource.getQuoteInfo() != null) {
			return (float) dataSource.getQuoteInfo().getLastPrice()
					/ priceScale;
		}

		return 0;
	}

	/** 获得申卖价 */
	public float getAskPrice() {
		if (dataSource != null && dataSource.getQuoteInfo() != null) {
			return (float) dataSource.getQuoteInfo().getPrevClose()
					/ priceScale;
		}
		return 0;
	}

	/** 获得最新价 */
	public float getCurrentPrice() {
		return currentPrice;
	}

	/** 获得小数缩放值 */
	public int getScale() {
		int value = getDefaultScale();

		if (dataSource != null && (dataSource == null || dataSource.getQuoteInfo() != null)) {
			int s = dataSource.getQuoteInfo().getCount();
			if (s != 0) {
				return s;
			}
		}

		return value;
	}

	/** 默认缩放小数 */
	public int getDefaultScale() {
		int value = 1;
		// The market value is truncated to short before it is compared. Without a code, or for any
		// other market, the scale is 1.
		if (codeInfo != null && 4096 == (short) codeInfo.getMarket()) {
			if (codeInfo.isIndex()) {
				value = 100;
			} else {
				value = 100;
			}
		}

		return value;
	}
}
