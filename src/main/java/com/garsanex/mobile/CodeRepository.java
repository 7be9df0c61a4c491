package com.garsanex.mobile;

import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.finance.IndicatorSet;
import com.zenverex.mobile.network.finance.StockMapPacket;
import com.zenverex.mobile.network.finance.TimestampField;
import com.zenverex.mobile.network.lookup.TableExpander;
import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.quote.model.StockGroup;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.quote.model.StockTypeInfo;
import com.zenverex.mobile.network.quote.model.TimeSlot;
import com.zenverex.mobile.network.quote.quote2.item.ItemListPacket;
import com.zenverex.mobile.network.quote.quote2.item.ItemRecord;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.shares.response2.Message2;

import com.zenverex.mobile.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DataService of the app. It holds the code table of the last init group list (0x0101) the
 * quote server sent, answers lookups and searches on it, and keeps the portfolio and the recent
 * codes, each as 10-byte OrderedCodeInfo records in a file of the runtime dir named after its key.
 * Limits (0x0207) and finance indicators (0x0801) are asked for when first looked up.
 */
public class CodeRepository implements DataService, DataReceiver {

	/**
	 * The key is also the file name in the runtime dir. Renaming it leaves the list saved under
	 * the old name unread.
	 */
	static final String STORE_KEY = "portfolio";
	static final String CACHE_KEY = "recent";

	/**
	 * Created on first use inside the synchronized getDataService, so there is only ever one
	 * instance.
	 */
	private static CodeRepository instance = null;

	/**
	 * Both the type list and the code table are only replaced as a whole in onDataRecv, never
	 * changed in place here. A reader iterating the old one is not disturbed by a new reply.
	 */
	private volatile List<StockTypeInfo> types = new ArrayList<StockTypeInfo>();
	private volatile Map<SecurityCode, StockInitInfo> stocks = new LinkedHashMap<SecurityCode, StockInitInfo>();
	/**
	 * The details map, detailsRequested and indicatorsRequested are guarded by the lock on
	 * details.
	 */
	private final Map<SecurityCode, ItemRecord> details = new HashMap<SecurityCode, ItemRecord>();
	/**
	 * Null until the 0x0801 reply comes, and again after reset.
	 */
	private volatile Map<String, IndicatorSet> indicators = null;
	private final Set<SecurityCode> detailsRequested = new HashSet<SecurityCode>();
	private boolean indicatorsRequested = false;

	private OrderedCodeList store = null;
	private OrderedCodeList cache = null;

	private CodeRepository() {
	}

	/**
	 * Synchronized so two threads asking at once can't each create an instance.
	 */
	public static synchronized DataService getDataService() {
		if (instance == null) {
			instance = new CodeRepository();
		}
		return instance;
	}

	/**
	 * Asks the quote server for the init group list of the ArtWork market; the reply comes back to
	 * onDataRecv.
	 */
	private void requestInit() {
		QuoteMessages.sendInitRequest(this);
	}

	/**
	 * Asks for the init group list for the quote connection's listener (Home after a re-login),
	 * which hands it here and refreshes the page on screen; with no listener the reply comes back
	 * to onDataRecv.
	 */
	@Override
	public void setActive(boolean is) {
		if (is) {
			ServerConnection quote = ConnectionCache.lookup("quote_artwork");
			// The listener, when present, takes the reply instead of this repository.
			QuoteMessages.sendInitRequest(quote != null && quote.getListener() != null ? quote.getListener() : this);
		}
	}

	/**
	 * Called when the quote session has logged in: the code table is (re)loaded.
	 */
	@Override
	public void setInitializing(boolean initializing) {
		if (initializing) {
			requestInit();
		}
	}

	@Override
	public synchronized OrderedCodeStore getStore() {
		if (store == null) {
			store = new OrderedCodeList(this, STORE_KEY);
		}
		return store;
	}

	@Override
	public synchronized OrderedCodeStore getCache() {
		if (cache == null) {
			cache = new OrderedCodeList(this, CACHE_KEY);
		}
		return cache;
	}

	/**
	 * Drops the lists in memory, so the next getStore/getCache reads them again from their files
	 * and keeps the codes the current code table knows.
	 */
	@Override
	public synchronized void refresh() {
		store = null;
		cache = null;
	}

	/**
	 * Forgets the limits and indicators fetched so far; they are fetched again when looked up.
	 */
	@Override
	public void reset() {
		synchronized (details) {
			details.clear();
			detailsRequested.clear();
			indicators = null;
			indicatorsRequested = false;
		}
	}

	/**
	 * Forgets the requests still waiting for a reply (a new session never answers them), so they
	 * can be sent again.
	 */
	@Override
	public void release() {
		synchronized (details) {
			detailsRequested.clear();
			indicatorsRequested = false;
		}
	}

	/**
	 * The key is the file name.
	 */
	private File codeListFile(String key) {
		return new File(WfatcApplication.getInstance().getRuntimeDir(), key);
	}

	/**
	 * Returns the stored bytes for key, or null when nothing is stored or the file can't be read.
	 */
	synchronized byte[] getCodeList(String key) {
		// A missing file reads as null, the same as a read error.
		File file = codeListFile(key);
		if (!file.exists()) {
			return null;
		}
		try {
			return FileUtils.readFile(file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same lock as getCodeList, so this repository's reads and writes of the files don't overlap.
	 */
	synchronized void saveCodeList(String key, byte[] data) {
		FileUtils.writeFile(data, codeListFile(key));
	}

	/**
	 * Null for a code the current table doesn't hold.
	 */
	StockInitInfo findCodeInfo(OrderedCodeInfo info) {
		return findSummary(info);
	}

	@Override
	public boolean onDataRecv(Message2 message) {
		if (message instanceof GroupListPacket) {
			GroupListPacket gp = (GroupListPacket) message;
			// An empty reply keeps the table already loaded.
			if (gp.getCount() == 0 || gp.getGroups() == null) {
				return false;
			}
			List<StockTypeInfo> newTypes = new ArrayList<StockTypeInfo>();
			Map<SecurityCode, StockInitInfo> newStocks = new LinkedHashMap<SecurityCode, StockInitInfo>();
			for (StockGroup group : gp.getGroups()) {
				newTypes.addAll(group.getHeader().getStockTypes());
				for (StockInitInfo info : group.getStocks()) {
					// the pinyin initials of the name, one string per combination of readings
					info.setAliases(TableExpander.expand(info.getName() == null ? "" : info.getName()));
					newStocks.put(info.getInfo(), info);
				}
			}
			// Must be taken before stocks is replaced, or the first table is never seen as first.
			boolean first = stocks.isEmpty();
			types = newTypes;
			stocks = newStocks;
			// lists read before any code table was known have dropped every code: read them again
			if (first) {
				refresh();
			}
			return true;
		} else if (message instanceof ItemListPacket) {
			List<ItemRecord> items = ((ItemListPacket) message).getItems();
			if (items != null) {
				synchronized (details) {
					for (ItemRecord item : items) {
						details.put(item.getCode(), item);
					}
				}
			}
			return true;
		} else if (message instanceof StockMapPacket) {
			// A null map here keeps findEntry returning null until reset or release clears the
			// request flag.
			indicators = ((StockMapPacket) message).getItems();
			return true;
		}
		return false;
	}

	/**
	 * Codes of the given type, indexes first, then by code.
	 */
	@Override
	public List<SecurityCode> listIds(short marketType) {
		List<SecurityCode> ret = new ArrayList<SecurityCode>();
		for (StockInitInfo info : listByType(marketType)) {
			ret.add(info.getInfo());
		}
		Collections.sort(ret, new CodeIndexComparator(this));
		return ret;
	}

	/**
	 * The limits of the code, or null until the reply to the request sent here has come.
	 */
	@Override
	public ItemRecord getDetail(SecurityCode securitySetCode) {
		if (securitySetCode == null) {
			return null;
		}
		synchronized (details) {
			ItemRecord record = details.get(securitySetCode);
			// add is false when the code was already asked for, so each code is requested once
			// until reset or release.
			if (record != null || !detailsRequested.add(securitySetCode)) {
				return record;
			}
		}
		// Sent outside the lock, so the network call never holds up other lookups.
		QuoteMessages.sendUpdateRequest(securitySetCode, this);
		return null;
	}

	/**
	 * The type (name, price unit, trading times) whose type value equals the code's codeType.
	 */
	@Override
	public StockTypeInfo findItem(SecurityCode securitySetCode) {
		if (securitySetCode == null) {
			return null;
		}
		for (StockTypeInfo type : types) {
			if (type.getType() == securitySetCode.getCodeType()) {
				return type;
			}
		}
		return null;
	}

	/**
	 * The valid trading time slots of the code's type. The 12th slot is left out: its close time
	 * holds the number of decimals (see QuoteBase).
	 */
	@Override
	public List<TimeSlot> listRecords(SecurityCode securityCodeInfo) {
		List<TimeSlot> ret = new ArrayList<TimeSlot>();
		StockTypeInfo type = findItem(securityCodeInfo);
		if (type != null) {
			// The last slot is dropped: with 12 slots, only the first 11 are checked.
			for (TimeSlot slot : type.getSlots().subList(0, type.getSlots().size() - 1)) {
				if (slot.isValid()) {
					ret.add(slot);
				}
			}
		}
		return ret;
	}

	/**
	 * Search. Codes equal to the key come first, then codes starting with it, then stocks whose
	 * pinyin initials or name contain it (letters compared case-insensitively).
	 */
	@Override
	public List<StockInitInfo> listByCode(String code) {
		List<StockInitInfo> exact = new ArrayList<StockInitInfo>();
		List<StockInitInfo> prefix = new ArrayList<StockInitInfo>();
		List<StockInitInfo> other = new ArrayList<StockInitInfo>();
		// Blank or null input gives an empty list.
		String key = code == null ? "" : code.trim().toLowerCase();
		if (key.length() == 0) {
			return exact;
		}
		for (StockInitInfo info : stocks.values()) {
			String c = info.getInfo().getCode().toLowerCase();
			if (c.equals(key)) {
				exact.add(info);
			} else if (c.startsWith(key)) {
				prefix.add(info);
			} else if (info.getName() != null && info.getName().toLowerCase().contains(key)) {
				other.add(info);
			} else if (info.getAliases() != null) {
				for (String alias : info.getAliases()) {
					if (alias.toLowerCase().contains(key)) {
						other.add(info);
						break;
					}
				}
			}
		}
		exact.addAll(prefix);
		exact.addAll(other);
		return exact;
	}

	@Override
	public List<StockInitInfo> listByType(short type) {
		List<StockInitInfo> ret = new ArrayList<StockInitInfo>();
		for (StockInitInfo info : stocks.values()) {
			if (info.getInfo().getCodeType() == type) {
				ret.add(info);
			}
		}
		return ret;
	}

	/**
	 * All codes, indexes first, then by code; with must false the indexes are left out.
	 */
	@Override
	public List<SecurityCode> listByState(boolean must) {
		List<SecurityCode> ret = new ArrayList<SecurityCode>();
		for (SecurityCode code : stocks.keySet()) {
			// With must true, every code is kept, indexes included.
			if (must || !code.isIndex()) {
				ret.add(code);
			}
		}
		Collections.sort(ret, new CodeIndexComparator(this));
		return ret;
	}

	@Override
	public List<StockTypeInfo> listAll() {
		// A copy, so callers can't change the held type list.
		return new ArrayList<StockTypeInfo>(types);
	}

	/**
	 * The finance indicators of the code. The first lookup asks for the whole map (0x0801); null
	 * until it has come.
	 */
	@Override
	public IndicatorSet findEntry(String code) {
		// Read once, so a reset on another thread between the check and the lookup can't give a
		// null map.
		Map<String, IndicatorSet> map = indicators;
		if (map != null) {
			return map.get(code);
		}
		synchronized (details) {
			if (indicatorsRequested) {
				return null;
			}
			indicatorsRequested = true;
		}
		TimestampField timestampField = new TimestampField();
		timestampField.setValue(0L);
		// The reply (StockMapPacket) comes to onDataRecv, which sets indicators.
		QuoteMessages.sendUnsubscribeRequest(timestampField, this);
		return null;
	}

	@Override
	public StockInitInfo findSummary(SecurityCode itemCode) {
		// A null code gives null without touching the map.
		return itemCode == null ? null : stocks.get(itemCode);
	}
}
