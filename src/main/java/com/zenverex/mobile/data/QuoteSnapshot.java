/*
 * Builds one display snapshot of a security's quote from a raw record, a price-volume packet or a
 * framed packet. refreshFields converts the raw counts into scaled prices and volumes once, and
 * getters and format methods then serve them. Each constructor and applySource set record and,
 * where available, orderBook before calling refreshFields, which reads the shared scale before any
 * volume is divided. A static registry keyed by security code holds DataProvider objects, and
 * publish hands this snapshot to each provider registered under its code. A static table maps view
 * ids from @Priority annotations to getter methods so values can be fetched by id through
 * reflection.
 */
package com.zenverex.mobile.data;

import android.util.SparseArray;

import com.garsanex.mobile.Priority;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.DataProvider;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.StockOtherData;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.HSIndexRealTimeData;
import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.cache.StockRealTimeData;
import com.zenverex.mobile.network.quote3.AbstractPriceVolPacket;
import com.zenverex.mobile.network.quote3.PriceVolPacket;
import com.zenverex.mobile.util.TextUtils;

import display.annotation.Percent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteSnapshot extends QuoteBase {
  /**
   * Shared by every snapshot and guarded by synchronizing on the map itself. Each key's list holds
   * no duplicate provider, and lists stay in the map, possibly empty, after removals.
   */
  private static final Map<SecurityCode, List<DataProvider>> listeners;
  /**
   * Filled once in the static block and only read afterwards through getMethodById, which returns
   * null for an id that no getter carries.
   */
  private static final SparseArray<java.lang.reflect.Method> methodsById;

  // Index the annotated getters by their view id (the ids of QuoteField)
  static {
    java.lang.reflect.Method[] methods;

    // getMethods returns public methods, inherited ones included, in no fixed order, so if two
    // methods carry the same id, whichever is put last wins.
    methods = QuoteSnapshot.class.getMethods();
    methodsById = new SparseArray<java.lang.reflect.Method>();
    for (int i = 0; i < methods.length; i++) {
      java.lang.reflect.Method method;
      Priority anno;

      method = methods[i];
      anno = (Priority)method.getAnnotation(Priority.class);
      if (anno != null) {
        methodsById.put(anno.value(), method);
      }
    }

    listeners = new HashMap<SecurityCode, List<DataProvider>>();
  }

  /**
   * Supplies lots, order totals and current volume. It stays null for a plain QuoteRecord or for a
   * packet that is not a PriceVolPacket, and those getters then return 0.
   */
  private StockOtherData orderBook = null;
  private QuoteRecord record = null;

  private int riseCount = 0;
  private int fallCount = 0;
  private int drawCount = 0;
  private long totalAskVolume = 0;
  private long totalBidVolume = 0;

  /**
   * Overwritten by the record's count on each refresh; a value of 0 is reported as 100 by
   * getScale.
   */
  private int scale = 100;
  private float openPrice = 0;
  private float newPrice = 0;
  private float priceChange = 0;
  private float priceChangePercent = 0;
  private float maxPrice = 0;
  private float minPrice = 0;
  private float priceAmplitudePercent = 0;
  private long total = 0;
  private float totalAmount = 0;
  private float askPrice1 = 0;
  private float askPrice2 = 0;
  private float askPrice3 = 0;
  private float askPrice4 = 0;
  private float askPrice5 = 0;
  private float bidPrice1 = 0;
  private float bidPrice2 = 0;
  private float bidPrice3 = 0;
  private float bidPrice4 = 0;
  private float bidPrice5 = 0;
  private long askVolume1 = 0;
  private long bidVolume2 = 0;
  private long bidVolume3 = 0;
  private long bidVolume4 = 0;
  private long bidVolume5 = 0;
  private long bidVolume1 = 0;
  private long askVolume2 = 0;
  private long askVolume3 = 0;
  private long askVolume4 = 0;
  private long askVolume5 = 0;

  /**
   * Only stored and reported; nothing in this class reads it when computing values.
   */
  private boolean reversed = false;

  public QuoteSnapshot(SecurityCode codeInfo, QuoteRecord source) {
    super(codeInfo, source);
    this.record = source;
    this.refreshFields();
  }

  public QuoteSnapshot(SecurityCode codeInfo, AbstractPriceVolPacket source) {
    super(codeInfo, source);
    this.record = extractSource(source);

    // Only the PriceVolPacket subtype carries order-book data; for any other packet, orderBook
    // stays null.
    if (PriceVolPacket.class.isInstance(source)) {
      orderBook = PriceVolPacket.class.cast(source).getStatusInfo();
    }

    this.refreshFields();
  }

  public QuoteSnapshot(FramedPacket source) {
    this(source, false);
  }

  public QuoteSnapshot(FramedPacket source, boolean flag) {
    // The key comes from the frame's header, so a null frame yields a null code, and applySource
    // then does nothing, leaving every value at its default.
    super(extractKey(source), source);

    this.reversed = flag;
    this.applySource(source);
  }

  // Divides and rounds up when the remainder exceeds 49
  public static long divideRounded(long a, int b) {
    long c;
    long rem;

    // The threshold is fixed at 49 whatever b is. With b = 100, 1250 gives 12 remainder 50 and
    // becomes 13, while 1249 stays 12. A negative a leaves a negative remainder and is never
    // rounded up, and b = 0 throws ArithmeticException.
    rem = (a % b);
    c = (a / b);
    if (rem > 49) {
      c += 1;
    }

    return c;
  }

  private static QuoteRecord extractSource(AbstractPriceVolPacket packet) {
    return packet != null ? packet.getQuoteInfo() : null;
  }

  public static java.lang.reflect.Method getMethodById(int id) {
    return methodsById.get(id);
  }

  public static void addListener(DataProvider listener) {
    List<DataProvider> list;

    // Listeners without a quote code are ignored, since that code is the registry key.
    if (listener == null || listener.getQuote() == null) {
      return;
    }

    // The lock covers the lookup, the creation of a missing list and the add, so two threads can't
    // create separate lists for one code.
    synchronized (listeners) {
      list = listeners.get(listener.getQuote());
      if (list == null) {
        list = new ArrayList<DataProvider>();
        listeners.put(listener.getQuote(), list);
      }

      if (list.contains(listener) == false) {
        list.add(listener);
      }
    }
  }

  private static void notifyListeners(QuoteSnapshot quote) {
    List<DataProvider> list;

    if (quote == null || quote.getCodeInfo() == null) {
      return;
    }

    // setQuote runs on each provider while the registry lock is held, one provider at a time, in
    // the order they were added.
    synchronized (listeners) {
      list = listeners.get(quote.getCodeInfo());
      if (list != null) {
        for (DataProvider provider : list) {
          provider.setQuote(quote);
        }
      }
    }
  }

  /**
   * Order matters here: scale must be set from the record before any scaleVolume call, because
   * every volume below is divided by it. A count of 0 makes the volumes use getScale's 100. The percent lines
   * divide by prevClosePrice, so a zero previous close yields Infinity or NaN rather than an
   * exception.
   */
  private void refreshFields() {
    // When record is null nothing is reset, so earlier values remain. Likewise, fields of the
    // type-specific branches below that a new record's type doesn't reach keep their old values.
    if (record != null) {
      this.scale = record.getCount();
      // With a count of 100, a bid total of 12350 becomes 124: 123 remainder 50, rounded up.
      this.bidVolume1 = this.scaleVolume(record.getBidTotal());
      this.askVolume1 = this.scaleVolume(record.getAskTotal());
      // openPrice, newPrice, maxPrice and minPrice go through the inherited scaleValue from the
      // timestamp, low, open and high fields respectively. newPrice must be set before priceChange
      // is computed from it.
      this.openPrice = scaleValue(record.getTimestamp());
      this.newPrice = scaleValue(record.getLowPrice());
      this.priceChange = this.newPrice - this.prevClosePrice;
      this.maxPrice = scaleValue(record.getOpenPrice());
      this.minPrice = scaleValue(record.getHighPrice());
      // For example, newPrice 10.5 against prevClosePrice 10 gives a change of 0.5 and 5 percent.
      this.priceChangePercent = this.priceChange * 100 / this.prevClosePrice;
      this.priceAmplitudePercent = (this.maxPrice - this.minPrice) * 100 / this.prevClosePrice;
      this.totalAmount = record.getRatio();
      this.total = record.getTotalVolume();
    }

    if (StockRealTimeData.class.isInstance(record)) {
      StockRealTimeData real = StockRealTimeData.class.cast(record);

      // Level n+1 reads getter n, so the record's four volume fields on each side fill levels 2 to
      // 5. The level 1 volumes were already set above from the bid and ask totals.
      this.bidVolume2 = this.scaleVolume(real.getBidVolume1());
      this.bidVolume3 = this.scaleVolume(real.getBidVolume2());
      this.bidVolume4 = this.scaleVolume(real.getBidVolume3());
      this.bidVolume5 = this.scaleVolume(real.getBidVolume4());

      this.askVolume2 = this.scaleVolume(real.getAskVolume1());
      this.askVolume3 = this.scaleVolume(real.getAskVolume2());
      this.askVolume4 = this.scaleVolume(real.getAskVolume3());
      this.askVolume5 = this.scaleVolume(real.getAskVolume4());

      // The level 1 bid and ask prices come from getLastPrice and getPrevClose, and levels 2 to 5
      // again read the getter one lower. Every price is divided by the inherited priceScale.
      this.bidPrice1 = real.getLastPrice() / priceScale;
      this.bidPrice2 = real.getBidPriceOne() / priceScale;
      this.bidPrice3 = real.getBidPrice2() / priceScale;
      this.bidPrice4 = real.getBidPrice3() / priceScale;
      this.bidPrice5 = real.getBidPrice4() / priceScale;

      this.askPrice1 = real.getPrevClose() / priceScale;
      this.askPrice2 = real.getAskPrice1() / priceScale;
      this.askPrice3 = real.getAskPrice2() / priceScale;
      this.askPrice4 = real.getAskPrice3() / priceScale;
      this.askPrice5 = real.getAskPrice4() / priceScale;
    }
    else if (HSIndexRealTimeData.class.isInstance(record)) {
      HSIndexRealTimeData index = HSIndexRealTimeData.class.cast(record);

      this.riseCount = index.getVolumeRatio();
      this.fallCount = index.getTurnoverRatio();
      // drawCount is what remains of getHalted() after riseCount and fallCount are subtracted. For
      // example, 100 - 30 - 50 gives 20.
      this.drawCount = index.getHalted() - this.riseCount - this.fallCount;
      this.totalBidVolume = this.scaleVolume(index.getBidTotal());
      this.totalAskVolume = this.scaleVolume(index.getAskTotal());
    }
  }

  /**
   * Using getScale rather than the raw field keeps the divisor nonzero, so divideRounded can't
   * throw here.
   */
  private long scaleVolume(long value) {
    return divideRounded(value, this.getScale());
  }

  private static SecurityCode extractKey(FramedPacket source) {
    return source != null ? source.getHeader() : null;
  }

  public static void removeListener(DataProvider listener) {
    List<DataProvider> list;

    if (listener == null || listener.getQuote() == null) {
      return;
    }

    synchronized (listeners) {
      // The lookup uses the listener's current getQuote(), so it finds the entry only if that code
      // matches the one used when the listener was added.
      list = listeners.get(listener.getQuote());
      if (list != null) {
        // List.remove matches by equals, the same test contains uses in addListener.
        list.remove(listener);
      }
    }
  }

  public float getAskPrice2() {
    return this.askPrice2;
  }

  public String formatAskPrice2() {
    return format.format(this.askPrice2);
  }

  public float getAskPrice3() {
    return this.askPrice3;
  }

  public String formatAskPrice3() {
    return format.format(this.askPrice3);
  }

  public float getAskPrice4() {
    return this.askPrice4;
  }

  public String formatAskPrice4() {
    return format.format(this.askPrice4);
  }

  public float getAskPrice5() {
    return this.askPrice5;
  }

  public String formatAskPrice5() {
    return format.format(this.askPrice5);
  }

  public String formatBidPrice1() {
    return format.format(this.bidPrice1);
  }

  public float getBidPrice2() {
    return this.bidPrice2;
  }

  public String formatBidPrice2() {
    return format.format(this.bidPrice2);
  }

  public float getBidPrice3() {
    return this.bidPrice3;
  }

  public String formatBidPrice3() {
    return format.format(this.bidPrice3);
  }

  public float getBidPrice4() {
    return this.bidPrice4;
  }

  public String formatBidPrice4() {
    return format.format(this.bidPrice4);
  }

  public float getBidPrice5() {
    return this.bidPrice5;
  }

  public String formatBidPrice5() {
    return format.format(this.bidPrice5);
  }

  public long getBidVolume2() {
    return this.bidVolume2;
  }

  public long getBidVolume3() {
    return this.bidVolume3;
  }

  public long getBidVolume4() {
    return this.bidVolume4;
  }

  public long getBidVolume5() {
    return this.bidVolume5;
  }

  public long getAskVolume2() {
    return this.askVolume2;
  }

  public long getAskVolume3() {
    return this.askVolume3;
  }

  public long getAskVolume4() {
    return this.askVolume4;
  }

  public long getAskVolume5() {
    return this.askVolume5;
  }

  public String formatAverageVolume() {
    // A total of 5000 with scale 100 gives 50.
    return TextUtils.integerFormat.format((float)this.total / this.scale);
  }

  public QuoteRecord getRecord() {
    return this.record;
  }

  public void applySource(FramedPacket message) {
    if (message != null) {
      // Both record and orderBook are replaced, even by nulls from the frame, before the values
      // are recomputed.
      this.record = message.getPayload();
      this.orderBook = message.getInfo();
      this.refreshFields();
    }
  }

  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }

  /**
   * This reports 100 when scale is 0. The volume scaling and the order totals use it; the average
   * volume divides by the raw scale field.
   */
  public int getScale() {
    return this.scale == 0 ? 100 : this.scale;
  }

  public boolean isIndex() {
    return this.codeInfo == null ? false : this.codeInfo.isIndex();
  }

  public int getBidLots() {
    // The order book's volume field is narrowed to int; getAskLots does the same with the status
    // field.
    return orderBook != null ? (int)this.orderBook.getVolume() : 0;
  }

  public int getAskLots() {
    return orderBook != null ? (int)this.orderBook.getStatus() : 0;
  }

  public short getCodeA() {
    // These three getters are nonzero only for index records; any other record type, or none,
    // gives 0.
    return HSIndexRealTimeData.class.isInstance(record)
        ? HSIndexRealTimeData.class.cast(record).getDecliners() : 0;
  }

  public short getCodeB() {
    return HSIndexRealTimeData.class.isInstance(record)
        ? HSIndexRealTimeData.class.cast(record).getLimitUp() : 0;
  }

  public short getCodeC() {
    return HSIndexRealTimeData.class.isInstance(record)
        ? HSIndexRealTimeData.class.cast(record).getLimitDown() : 0;
  }

  public long getAskTotal() {
    // Integer division truncates here, so unlike scaleVolume, an open of 12350 over a scale of 100
    // gives 123, not 124.
    return orderBook == null ? 0 : orderBook.getOpen() / this.getScale();
  }

  public long getBidTotal() {
    return orderBook == null ? 0 : orderBook.getLow() / this.getScale();
  }

  public float getAveragePrice() {
    // Total amount over total volume: 1500 over 300 gives 5, and a zero total gives 0 instead of
    // NaN.
    return total == 0 ? 0 : this.totalAmount / total;
  }

  public String formatAveragePrice() {
    return format.format(getAveragePrice());
  }

  public boolean isReversed() {
    return reversed;
  }

  public int getRiseCount() {
    return riseCount;
  }

  public int getFallCount() {
    return fallCount;
  }

  public int getDrawCount() {
    return drawCount;
  }

  public long getTotalAskVolume() {
    return totalAskVolume;
  }

  public long getTotalBidVolume() {
    return totalBidVolume;
  }

  public void publish() {
    // Hands this snapshot to every provider registered under its code; nothing happens if its code
    // is null or no provider is registered.
    notifyListeners(this);
  }

  public String formatOpenPrice() {
    return format.format(openPrice);
  }

  public String formatNewPrice() {
    return format.format(newPrice);
  }

  public String formatPriceChange() {
    return format.format(priceChange);
  }

  public String formatMaxPrice() {
    return format.format(maxPrice);
  }

  public String formatMinPrice() {
    return format.format(minPrice);
  }

  public String formatChangePercent() {
    return TextUtils.formatPercent((double) priceChangePercent);
  }

  public String formatAmplitudePercent() {
    return TextUtils.formatPercent((double) priceAmplitudePercent);
  }

  public String formatAskPrice1() {
    return format.format(this.askPrice1);
  }

  @Priority(value = R.id.quote_ask_price_1)
  public float getAskPrice1() {
    return this.askPrice1;
  }

  @Priority(value = R.id.quote_ask_volume_1)
  public long getAskVolume1() {
    return this.askVolume1;
  }

  @Priority(value = R.id.quote_bid_price_1)
  public float getBidPrice1() {
    return this.bidPrice1;
  }

  @Priority(value = R.id.quote_bid_volume_1)
  public long getBidVolume1() {
    return this.bidVolume1;
  }

  @Priority(value = R.id.quote_current_hand)
  public long getCurrentVolume() {
    // Read directly from the order book without scaling, unlike the volume fields.
    return orderBook == null ? 0 : orderBook.getHigh();
  }

  @Priority(value = R.id.quote_high_price)
  public float getMaxPrice() {
    return maxPrice;
  }

  @Priority(value = R.id.quote_low_price)
  public float getMinPrice() {
    return minPrice;
  }

  @Priority(value = R.id.quote_new_price)
  public float getNewPrice() {
    return newPrice;
  }

  @Priority(value = R.id.quote_open_price)
  public float getOpenPrice() {
    return openPrice;
  }

  @Percent
  public float getPriceAmplitudePercent() {
    return priceAmplitudePercent;
  }

  @Priority(value = R.id.quote_price_change)
  public float getPriceChange() {
    return priceChange;
  }

  @Priority(value = R.id.quote_price_change_percent)
  @Percent
  public float getPriceChangePercent() {
    return priceChangePercent;
  }

  @Priority(value = R.id.quote_total_hand)
  public long getTotal() {
    return total;
  }

  @Priority(value = R.id.quote_total_amount)
  public float getTotalAmount() {
    return totalAmount;
  }

  @Priority(value = R.id.quote_turnover_percent)
  public float getTurnoverPercent() {
    float value = 0;

    if (this.codeInfo != null) {
      // Returns the plain ratio: a total of 5000 over 1,000,000 circulating shares gives 0.005,
      // and zero shares give 0.
      float lot = this.indicators.getCirculatingShares();
      if (lot != 0) {
        value = this.getTotal() / lot;
      }
    }

    return value;
  }
}
