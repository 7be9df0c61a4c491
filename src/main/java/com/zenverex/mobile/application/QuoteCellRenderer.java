/*
 * Builds the display cell for one column of a quote row from a QuoteSnapshot, and the view id of
 * the column picks which field is shown. A single lazily created instance is shared through
 * getInstance. Each cell is a new TickerItem carrying text and an optional text color, while zero
 * or absent values map to the shared TickerItem.DEFAULT or TickerItem.DEFAULT_FLAGGED
 * placeholders. Most price cells are colored by TextUtils.compareResultColor against the previous
 * close, and signed values are colored against zero. A null snapshot, a null view or an unmatched
 * column id all yield null.
 */
package com.zenverex.mobile.application;

import android.view.View;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.garsanex.mobile.TickerItem;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.data.QuoteSnapshot;

public class QuoteCellRenderer implements ItemFactory<QuoteSnapshot> {

	public static QuoteCellRenderer instance = null;

	private QuoteCellRenderer() {
	}

	public static QuoteCellRenderer getInstance() {
		if (instance == null) {
			synchronized (QuoteCellRenderer.class) {
				// Checked again under the class lock, so a thread that waited on the lock reuses
				// the instance instead of creating another.
				if (instance == null) {
					instance = new QuoteCellRenderer();
				}
			}
		}
		return instance;
	}

	private ChartItem createCell(Object name) {
		return createCell(name, 0);
	}

	/**
	 * A colorIndex of 0 keeps TickerItem's own text color, and a null name shows
	 * WfatcConstants.NAN_TEXT instead of text.
	 */
	private ChartItem createCell(Object name, int colorIndex) {
		TickerItem cell = new TickerItem();
		if (colorIndex != 0) {
			cell.setTextColor(colorIndex);
		}
		if (name != null)
			cell.setName(name.toString());
		else
			cell.setName(WfatcConstants.NAN_TEXT);
		return cell;
	}

	@Override
	public ChartItem createItem(QuoteSnapshot snapshot, View view, int columnId, int index) {
		ChartItem cell = null;
		if (snapshot == null || view == null)
			return cell;
		switch (columnId) {
		// This is the only column that also writes to the view, storing the code type under the
		// tag key CONFIG_INT_U.
		case R.id.quote_code:
			// 保存代码的类型
			view.setTag(WfatcConstants.CONFIG_INT_U, snapshot.getCodeInfo().getCodeType());
			cell = createCell(snapshot.getCodeInfo().getCode());
			break;
		case R.id.quote_name:
			cell = createCell(snapshot.getName());
			break;
		case R.id.quote_current_hand:
			// Current volume is divided by the scale with divideRounded, then turned into text.
			cell = createCell(String.valueOf(QuoteSnapshot.divideRounded(snapshot.getCurrentVolume(), snapshot.getScale())),
					WfatcConstants.QUOTE_YELLOW_COLOR);
			break;
		case R.id.quote_total_hand:
			// The rounded total is passed as an Object, and createCell turns it into text with
			// toString.
			cell = createCell(QuoteSnapshot.divideRounded(snapshot.getTotal(), snapshot.getScale()),
					WfatcConstants.QUOTE_YELLOW_COLOR);
			break;
		case R.id.quote_new_price:
			// A new price of 0 shows the flagged placeholder, and so do the change percent,
			// change, low, high and open columns.
			if (snapshot.getNewPrice() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				// The color comes from the new price compared with the previous close, and the
				// same comparison also colors the change percent cell.
				cell = createCell(snapshot.formatNewPrice(), TextUtils.compareResultColor(snapshot
						.getNewPrice(), snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_price_change_percent:
			if (snapshot.getNewPrice() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatChangePercent(),
						TextUtils.compareResultColor(snapshot.getNewPrice(), snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_price_amplitude_percent:
			cell = createCell(snapshot.formatAmplitudePercent());
			break;
		case R.id.quote_price_change:
			if (snapshot.getNewPrice() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				// The change is colored by its sign against 0 rather than against the previous
				// close.
				cell = createCell(snapshot.formatPriceChange(), TextUtils.compareResultColor(snapshot.getPriceChange(),
						0));
			}
			break;
		case R.id.quote_total_amount:
		// Both total amount columns share one cell, formatted with a second argument of 1L.
		case R.id.quote_total_amount_index:
			cell = createCell(TextUtils.formatAmount(snapshot.getTotalAmount(), 1L),
					WfatcConstants.QUOTE_YELLOW_COLOR);
			break;
		case R.id.quote_low_price:
			if (snapshot.getNewPrice() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatMinPrice(), TextUtils.compareResultColor(snapshot.getMinPrice(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_high_price:
			if (snapshot.getNewPrice() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatMaxPrice(), TextUtils.compareResultColor(snapshot.getMaxPrice(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_open_price:
			if (snapshot.getNewPrice() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatOpenPrice(), TextUtils.compareResultColor(snapshot.getOpenPrice(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_prev_close_price:
			// The previous close is always drawn in QUOTE_DRAW_COLOR and is never replaced by a
			// placeholder.
			cell = createCell(snapshot.getPrevCloseText(), WfatcConstants.QUOTE_DRAW_COLOR);
			break;
		case R.id.quote_ask_volume_1:
			// A zero order-book volume gives the unflagged DEFAULT, while a zero order-book price
			// gives DEFAULT_FLAGGED.
			cell = snapshot.getAskVolume1() == 0 ? TickerItem.DEFAULT : createCell(String
					.valueOf(snapshot.getAskVolume1()));
			break;
		case R.id.quote_bid_volume_1:
			cell = snapshot.getBidVolume1() == 0 ? TickerItem.DEFAULT : createCell(String
					.valueOf(snapshot.getBidVolume1()));
			break;
		case R.id.quote_ask_price_1:
			// For an index, order-book prices always show the flagged placeholder whatever their
			// value; levels 1 to 5 repeat this pattern.
			if (snapshot.isIndex() || snapshot.getAskPrice1() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatAskPrice1(), TextUtils.compareResultColor(snapshot.getAskPrice1(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_bid_price_1:
			if (snapshot.isIndex() || snapshot.getBidPrice1() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatBidPrice1(), TextUtils.compareResultColor(snapshot.getBidPrice1(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_ask_volume_2:
			cell = snapshot.getAskVolume2() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getAskVolume2()));
			break;
		case R.id.quote_bid_volume_2:
			cell = snapshot.getBidVolume2() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getBidVolume2()));
			break;
		case R.id.quote_ask_price_2:
			if (snapshot.isIndex() || snapshot.getAskPrice2() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatAskPrice2(), TextUtils.compareResultColor(snapshot.getAskPrice2(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_bid_price_2:
			if (snapshot.isIndex() || snapshot.getBidPrice2() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatBidPrice2(), TextUtils.compareResultColor(snapshot.getBidPrice2(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_ask_volume_3:
			cell = snapshot.getAskVolume3() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getAskVolume3()));
			break;
		case R.id.quote_bid_volume_3:
			cell = snapshot.getBidVolume3() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getBidVolume3()));
			break;
		case R.id.quote_ask_price_3:
			if (snapshot.isIndex() || snapshot.getAskPrice3() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatAskPrice3(), TextUtils.compareResultColor(snapshot.getAskPrice3(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_bid_price_3:
			if (snapshot.isIndex() || snapshot.getBidPrice3() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatBidPrice3(), TextUtils.compareResultColor(snapshot.getBidPrice3(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_ask_volume_4:
			cell = snapshot.getAskVolume4() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getAskVolume4()));
			break;
		case R.id.quote_bid_volume_4:
			cell = snapshot.getBidVolume4() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getBidVolume4()));
			break;
		case R.id.quote_ask_price_4:
			if (snapshot.isIndex() || snapshot.getAskPrice4() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatAskPrice4(), TextUtils.compareResultColor(snapshot.getAskPrice4(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_bid_price_4:
			if (snapshot.isIndex() || snapshot.getBidPrice4() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatBidPrice4(), TextUtils.compareResultColor(snapshot.getBidPrice4(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_ask_volume_5:
			cell = snapshot.getAskVolume5() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getAskVolume5()));
			break;
		case R.id.quote_bid_volume_5:
			cell = snapshot.getBidVolume5() == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(snapshot.getBidVolume5()));
			break;
		case R.id.quote_ask_price_5:
			if (snapshot.isIndex() || snapshot.getAskPrice5() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatAskPrice5(), TextUtils.compareResultColor(snapshot.getAskPrice5(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.quote_bid_price_5:
			if (snapshot.isIndex() || snapshot.getBidPrice5() == 0) {
				cell = TickerItem.DEFAULT_FLAGGED;
			} else {
				cell = createCell(snapshot.formatBidPrice5(), TextUtils.compareResultColor(snapshot.getBidPrice5(),
						snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.average_price:
			// Unlike the price columns above, a zero average price falls back to the unflagged
			// DEFAULT.
			if (snapshot.getAveragePrice() == 0) {
				cell = TickerItem.DEFAULT;
			} else {
				cell = createCell(snapshot.formatAveragePrice(), TextUtils.compareResultColor(snapshot
						.getAveragePrice(), snapshot.getPrevClosePrice()));
			}
			break;
		case R.id.liang_bi:
			long temp = snapshot.getTime();
			// Any zero among time, bid lots and trade status gives the placeholder; zero time or
			// bid lots would otherwise zero the divisor.
			if (temp == 0 || snapshot.getBidLots() == 0 || snapshot.getTradeStatus() == 0) {
				cell = TickerItem.DEFAULT;
			} else {
				// The float cast makes the division floating point, e.g. total 6000, trade status
				// 240, time 120, bid lots 100 and scale 1 give 1440000 / 12000 = 120.00.
				cell = createCell(TextUtils.twoDecimalFormat.format((float) snapshot.getTotal() * snapshot.getTradeStatus()
						/ (temp * snapshot.getBidLots() * snapshot.getScale())));
			}
			break;
		case R.id.wei_bi:
			// Percentage of total bid volume minus total ask volume over their sum, e.g. bid 300
			// and ask 100 give 200 * 100 / 400 = 50.0, colored by its sign.
			float weiBi = (snapshot.getTotalBidVolume() - snapshot.getTotalAskVolume()) * 100.0F
					/ (snapshot.getTotalBidVolume() + snapshot.getTotalAskVolume());
			cell = createCell(TextUtils.formatPercent(weiBi), TextUtils.compareResultColor(weiBi, 0.0F));
			break;
		case R.id.wei_cha:
			// The raw difference between total bid and ask volume, colored by its sign.
			long weiCha = (snapshot.getTotalBidVolume() - snapshot.getTotalAskVolume());
			cell = createCell(String.valueOf(weiCha), TextUtils.compareResultColor(weiCha, 0.0F));
			break;
		case R.id.quote_inside:
			// Inside is taken from getAskTotal and outside from getBidTotal, and a zero value
			// shows DEFAULT.
			long inside = snapshot.getAskTotal();
			cell = inside == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(inside));
			break;
		case R.id.quote_outside:
			long outside = snapshot.getBidTotal();
			cell = outside == 0 ? TickerItem.DEFAULT : createCell(String.valueOf(outside));
			break;
		case R.id.quote_turnover_percent:
			if (snapshot.getNewPrice() == 0) {
				cell = TickerItem.DEFAULT;
			} else {
				// The turnover ratio is scaled by 100 before percent formatting, e.g. 0.0235
				// becomes 2.35, and it is shown only when a new price exists.
				cell = createCell(TextUtils.formatPercent(snapshot.getTurnoverPercent() * 100.0F));
			}
			break;
		case R.id.rise_count:
			// The rise, fall and draw counts are shown even when they are zero.
			cell = createCell(String.valueOf(snapshot.getRiseCount()));
			break;
		case R.id.fall_count:
			cell = createCell(String.valueOf(snapshot.getFallCount()));
			break;
		case R.id.draw_count:
			cell = createCell(String.valueOf(snapshot.getDrawCount()));
			break;
		case R.id.rise_limit:
			// A zero limit price shows DEFAULT instead of the limit text.
			cell = snapshot.getUpperLimit() == 0 ? TickerItem.DEFAULT : createCell(snapshot.getUpperLimitText());
			break;
		case R.id.fall_limit:
			cell = snapshot.getLowerLimit() == 0 ? TickerItem.DEFAULT : createCell(snapshot.getLowerLimitText());
			break;
		case R.id.total_bid_volumn:
			cell = createCell(String.valueOf(snapshot.getTotalBidVolume()));
			break;
		case R.id.total_ask_volumn:
			cell = createCell(String.valueOf(snapshot.getTotalAskVolume()));
			break;
		case R.id.total_shares:
			// The share counts are tested for zero, but the cell shows their preformatted text.
			cell = snapshot.getIndicators().getTotalShares() == 0 ? TickerItem.DEFAULT
					: createCell(snapshot.getIndicators().getTotalSharesText());
			break;
		case R.id.circulating_shares:
			cell = snapshot.getIndicators().getCirculatingShares() == 0 ? TickerItem.DEFAULT
					: createCell(snapshot.getIndicators().getCirculatingSharesText());
			break;
		case R.id.market_cap:
			float circulatingShares = snapshot.getIndicators().getCirculatingShares();
			// Circulating shares times the new price, formatted with 0L, e.g. 1000000 shares at
			// 12.5 give 12500000; only a zero share count is checked here, so a zero new price
			// still yields a product of 0.
			cell = circulatingShares == 0 ? TickerItem.DEFAULT : createCell(TextUtils.formatAmount(circulatingShares
					* snapshot.getNewPrice(), 0L));
			break;
		case R.id.total_market_cap:
			float totalShares = snapshot.getIndicators().getTotalShares();
			// The same formula with total shares in place of circulating shares.
			cell = totalShares == 0 ? TickerItem.DEFAULT : createCell(TextUtils.formatAmount(totalShares
					* snapshot.getNewPrice(), 0L));
			break;
		}
		// Stays null when no case matched the column id.
		return cell;
	}

}
