package com.garsanex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the exchange's trade functions on artwork_trade (systemNo 100), for tests and
 * local runs of the app; not the exchange's trade system. Accounts come from stubs/server/trade.json
 * and are kept in memory with their cash, holdings, orders and deals. A login binds the WF session
 * to an account; the other functions act on that account and refuse a session that is not logged
 * in or idle past 15 minutes (-2002). An order freezes cash (buy) or holding (sell) and fills
 * against the artwork's order book from {@link ArtMarket} (buy at ask 1 = last + tick, sell at
 * bid 1 = last - tick) when its price reaches it; a cancel unfreezes what is left. Bought units
 * can be sold from the next day on (T+1). Every list is computed from that state.
 */
final class TradeDesk {
    static final String DATA = "stubs/server/trade.json";
    static final long IDLE_MS = 15 * 60 * 1000;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyyMMdd"), TIME = DateTimeFormatter.ofPattern("HHmmss");
    static final String[] STATUS = { "未报", "待报", "已报", "已报待撤", "部成待撤", "部撤", "已撤", "部成", "已成", "废单" };
    static final String[] BS = { "", "买入", "卖出" };

    static final class Holding {
        final String code;
        long amount, frozen, boughtToday, cost; // cost: average price in thousandths
        Holding(String code) { this.code = code; }
        long enable() { return amount - frozen - boughtToday; }
    }

    static final class Order {
        int no, bs, status;
        String date, time, code, prop;
        long price, amount, dealt, dealtBalance, frozenCash;
    }

    static final class Deal {
        int no, entrustNo, bs;
        String date, time, code;
        long price, amount;
    }

    static final class Account {
        String clientId, passwd, fundPasswd, fundAccount, name, token;
        JSONObject data;
        long cash, frozen; // thousandths of a yuan
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Deal> deals = new ArrayList<>();
    }

    static final class Session {
        final Account account;
        long lastActive = System.currentTimeMillis();
        Session(Account account) { this.account = account; }
    }

    private final ArtMarket market;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private int serial = 1000;

    TradeDesk(ArtMarket market, JSONObject data) {
        this.market = market;
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.size(); i++) {
            JSONObject a = list.getJSONObject(i);
            Account acc = new Account();
            acc.data = a;
            acc.clientId = a.getString("client_id");
            acc.passwd = a.getString("passwd");
            acc.fundPasswd = a.getString("fund_passwd");
            acc.fundAccount = a.getString("fund_account");
            acc.name = a.getString("client_name");
            acc.cash = milli(a.getDoubleValue("cash"));
            JSONArray hs = a.getJSONArray("holdings");
            for (int k = 0; hs != null && k < hs.size(); k++) {
                Holding h = new Holding(hs.getJSONObject(k).getString("stock_code"));
                h.amount = hs.getJSONObject(k).getLongValue("amount");
                h.cost = milli(hs.getJSONObject(k).getDoubleValue("cost_price"));
                acc.holdings.put(h.code, h);
            }
            accounts.put(acc.clientId, acc);
        }
    }

    /** Reads stubs/server/trade.json and registers the trade functions on the server. */
    static void install(StandInServer server) {
        File f = StandInServer.locate(DATA);
        if (f == null)
            throw new IllegalStateException("stand-in server: no " + DATA + " found");
        try {
            new TradeDesk(server.market(), JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)))
                    .register(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    interface Func {
        Object handle(Account acc, Map<String, String> in, StandInServer.FuncRequest req) throws StandInServer.FuncError;
    }

    void register(StandInServer server) {
        server.onFunc("600041", this::login);
        server.onFunc("280001", req -> {
            if (req.getSessionId() != null)
                sessions.remove(req.getSessionId());
            return null;
        });
        on(server, "600040", this::codeInfo);
        on(server, "600044", (acc, in, req) -> table(cols("bank_no", "bank_name", "bank_account", "bank_branch", "province", "city"), null,
                row(bank(acc, "bank_code"), bank(acc, "bank_name"), bank(acc, "bank_card_no"), "", "", "")));
        on(server, "600016", (acc, in, req) -> maxVolume(acc, in, true));
        on(server, "600017", (acc, in, req) -> maxVolume(acc, in, false));
        on(server, "600024", this::entrust);
        on(server, "600003", this::holdings);
        on(server, "600002", this::fund);
        on(server, "600019", (acc, in, req) -> orders(acc, true));
        on(server, "600022", (acc, in, req) -> withdrawable(acc));
        on(server, "600023", this::withdraw);
    }

    /** Registers a function that needs a logged-in session; state changes are serialized. */
    void on(StandInServer server, String funcNo, Func f) {
        server.onFunc(funcNo, req -> {
            Session s = req.getSessionId() == null ? null : sessions.get(req.getSessionId());
            long now = System.currentTimeMillis();
            if (s != null && now - s.lastActive > IDLE_MS) {
                sessions.remove(req.getSessionId());
                s = null;
            }
            if (s == null)
                throw new StandInServer.FuncError("-2002", "会话已失效，请重新登录");
            s.lastActive = now;
            synchronized (this) {
                match(s.account);
                return f.handle(s.account, params(req), req);
            }
        });
    }

    private synchronized Object login(StandInServer.FuncRequest req) throws StandInServer.FuncError {
        Map<String, String> in = params(req);
        Account acc = accounts.get(in.get("client_id"));
        if (acc == null || !acc.passwd.equals(in.get("passwd")))
            throw new StandInServer.FuncError("-51", "账号或密码错误");
        if (req.getSessionId() == null)
            throw new StandInServer.FuncError("-2002", "会话未建立");
        sessions.put(req.getSessionId(), new Session(acc));
        acc.token = UUID.randomUUID().toString();
        return withToken(table(cols("client_name", "fund_account"), null, row(acc.name, acc.fundAccount)), acc);
    }

    private Object codeInfo(Account acc, Map<String, String> in, StandInServer.FuncRequest req) throws StandInServer.FuncError {
        List<Object[]> rows = new ArrayList<>();
        String code = in.get("stock_code");
        for (ArtMarket.Item it : market.items())
            if (!isIndex(it) && (code == null || code.equals(it.code())))
                rows.add(row(it.code(), it.name(), money(it.last()), money(up(it)), money(down(it)),
                        String.valueOf(ArtMarket.TICK), String.valueOf(ArtMarket.LOT), String.valueOf(ArtMarket.LOT), "C"));
        if (rows.isEmpty())
            throw new StandInServer.FuncError("-52", "");
        return table(cols("stock_code", "stock_name", "last_price", "up_price", "down_price", "price_step", "buy_unit", "sell_unit", "exchange_type"),
                null, rows.toArray(new Object[0][]));
    }

    private Object maxVolume(Account acc, Map<String, String> in, boolean buy) throws StandInServer.FuncError {
        ArtMarket.Item it = item(in.get("stock_code"));
        if (buy) {
            long price = parsePrice(in.get("stock_price"));
            long n = price <= 0 ? 0 : (acc.cash - acc.frozen) / price / ArtMarket.LOT * ArtMarket.LOT;
            return table(cols("can_buy_amount"), null, row(String.valueOf(Math.max(n, 0))));
        }
        Holding h = acc.holdings.get(it.code());
        return table(cols("can_sell_amount"), null, row(String.valueOf(h == null ? 0 : h.enable())));
    }

    private Object entrust(Account acc, Map<String, String> in, StandInServer.FuncRequest req) throws StandInServer.FuncError {
        JSONObject other = req.getDataObject().getJSONObject("otherInfos");
        String token = other == null ? null : other.getString("entrustToken");
        if (acc.token == null || !acc.token.equals(token))
            throw new StandInServer.FuncError("-59", "委托令牌无效，请重新提交");
        ArtMarket.Item it = item(in.get("stock_code"));
        int bs = "1".equals(in.get("entrust_bs")) ? 1 : "2".equals(in.get("entrust_bs")) ? 2 : 0;
        if (bs == 0)
            throw new StandInServer.FuncError("-53", "买卖方向错误");
        String prop = in.getOrDefault("entrust_prop", "0");
        long amount = parseLong(in.get("entrust_amount"));
        // a market order (not "0") is priced at the limit it may reach: the up limit for a buy
        long price = "0".equals(prop) ? parsePrice(in.get("entrust_price")) : bs == 1 ? up(it) : down(it);
        if (price < down(it) || price > up(it))
            throw new StandInServer.FuncError("-57", "委托价格超出涨跌停范围");
        if (price % ArtMarket.TICK != 0)
            throw new StandInServer.FuncError("-57", "委托价格须为最小变动价位的整数倍");
        Holding h = acc.holdings.get(it.code());
        if (amount <= 0 || bs == 1 && amount % ArtMarket.LOT != 0)
            throw new StandInServer.FuncError("-58", "委托数量须为" + ArtMarket.LOT + "的整数倍");
        if (bs == 1 && price * amount > acc.cash - acc.frozen)
            throw new StandInServer.FuncError("-55", "可用资金不足");
        if (bs == 2 && (h == null || amount > h.enable()))
            throw new StandInServer.FuncError("-56", "可卖数量不足");
        acc.token = UUID.randomUUID().toString(); // an accepted order uses the token up
        Order o = new Order();
        LocalDateTime now = LocalDateTime.now();
        o.no = ++serial;
        o.date = now.format(DATE);
        o.time = now.format(TIME);
        o.code = it.code();
        o.bs = bs;
        o.prop = prop;
        o.price = price;
        o.amount = amount;
        o.status = 2;
        if (bs == 1) {
            o.frozenCash = price * amount;
            acc.frozen += o.frozenCash;
        } else {
            h.frozen += amount;
        }
        acc.orders.add(o);
        match(acc);
        if (!"0".equals(prop) && o.status == 2) // a market order's rest is cancelled
            cancel(acc, o);
        return withToken(table(cols("entrust_no", "init_date"), null, row(String.valueOf(o.no), o.date)), acc);
    }

    /** Fills the open orders whose price reaches the other side of the artwork's order book. */
    private void match(Account acc) {
        for (Order o : acc.orders) {
            if (o.status != 2)
                continue;
            ArtMarket.Item it = market.item(o.code);
            long ask = it.last() + ArtMarket.TICK, bid = Math.max(it.last() - ArtMarket.TICK, 0);
            if (o.bs == 1 ? o.price < ask : o.price > bid || bid == 0)
                continue;
            long p = o.bs == 1 ? ask : bid, n = o.amount;
            Holding h = acc.holdings.computeIfAbsent(o.code, Holding::new);
            if (o.bs == 1) {
                acc.frozen -= o.frozenCash;
                o.frozenCash = 0;
                acc.cash -= p * n;
                h.cost = (h.cost * h.amount + p * n) / (h.amount + n);
                h.amount += n;
                h.boughtToday += n;
            } else {
                h.frozen -= n;
                h.amount -= n;
                acc.cash += p * n;
            }
            o.dealt = n;
            o.dealtBalance = p * n;
            o.status = 8;
            Deal d = new Deal();
            d.no = ++serial;
            d.entrustNo = o.no;
            d.bs = o.bs;
            d.date = LocalDateTime.now().format(DATE);
            d.time = LocalDateTime.now().format(TIME);
            d.code = o.code;
            d.price = p;
            d.amount = n;
            acc.deals.add(d);
            if (h.amount == 0)
                acc.holdings.remove(o.code);
        }
    }

    private void cancel(Account acc, Order o) {
        if (o.bs == 1) {
            acc.frozen -= o.frozenCash;
            o.frozenCash = 0;
        } else {
            acc.holdings.get(o.code).frozen -= o.amount - o.dealt;
        }
        o.status = 6;
    }

    private Object withdraw(Account acc, Map<String, String> in, StandInServer.FuncRequest req) throws StandInServer.FuncError {
        for (Order o : acc.orders)
            if (String.valueOf(o.no).equals(in.get("withdraw_entrust"))) {
                if (o.status != 2)
                    throw new StandInServer.FuncError("-60", "该委托已" + STATUS[o.status] + "，不能撤单");
                cancel(acc, o);
                return table(cols("entrust_no", "init_date"), null, row(String.valueOf(o.no), o.date));
            }
        throw new StandInServer.FuncError("-60", "委托不存在");
    }

    private Object holdings(Account acc, Map<String, String> in, StandInServer.FuncRequest req) {
        List<Object[]> rows = new ArrayList<>();
        for (Holding h : acc.holdings.values()) {
            if (in.get("stock_code") != null && !h.code.equals(in.get("stock_code")))
                continue;
            ArtMarket.Item it = market.item(h.code);
            rows.add(row(h.code, it.name(), String.valueOf(h.amount), String.valueOf(h.enable()), money(h.cost),
                    money(it.last()), money(it.last() * h.amount), money((it.last() - h.cost) * h.amount)));
        }
        return table(cols("stock_code", "stock_name", "current_amount", "enable_amount", "cost_price", "last_price", "market_value", "income_balance"),
                cols("代码", "名称", "持仓数量", "可卖数量", "成本价", "最新价", "市值", "浮动盈亏"), rows.toArray(new Object[0][]));
    }

    private Object fund(Account acc, Map<String, String> in, StandInServer.FuncRequest req) {
        long value = 0;
        for (Holding h : acc.holdings.values())
            value += market.item(h.code).last() * h.amount;
        return table(cols("money_type", "current_balance", "enable_balance", "frozen_balance", "market_value", "asset_balance"), null,
                row("0", money(acc.cash), money(acc.cash - acc.frozen), money(acc.frozen), money(value), money(acc.cash + value)));
    }

    /** Today's orders (600019; also the latest orders). */
    private Object orders(Account acc, boolean today) {
        List<Object[]> rows = new ArrayList<>();
        String date = LocalDateTime.now().format(DATE);
        for (int i = acc.orders.size() - 1; i >= 0; i--) {
            Order o = acc.orders.get(i);
            if (today && !o.date.equals(date))
                continue;
            rows.add(row(o.time, String.valueOf(o.no), o.code, market.item(o.code).name(), BS[o.bs], STATUS[o.status],
                    money(o.price), String.valueOf(o.amount), o.dealt == 0 ? "0.00" : money(o.dealtBalance / o.dealt),
                    String.valueOf(o.dealt), String.valueOf(o.bs)));
        }
        return table(cols("entrust_time", "entrust_no", "stock_code", "stock_name", "bs_name", "status_name", "entrust_price",
                "entrust_amount", "business_price", "business_amount", "entrust_bs"),
                cols("委托时间", "委托编号", "代码", "名称", "买卖", "状态", "委托价", "委托数量", "成交均价", "成交数量", "方向"),
                rows.toArray(new Object[0][]));
    }

    private Object withdrawable(Account acc) {
        List<Object[]> rows = new ArrayList<>();
        for (Order o : acc.orders)
            if (o.status == 2)
                rows.add(row(String.valueOf(o.no), o.code, market.item(o.code).name(), o.time, money(o.price),
                        String.valueOf(o.amount), o.dealt == 0 ? "0.00" : money(o.dealtBalance / o.dealt), String.valueOf(o.dealt),
                        String.valueOf(o.bs), String.valueOf(o.status)));
        return table(cols("entrust_no", "stock_code", "stock_name", "curr_time", "entrust_price", "entrust_amount", "business_price",
                "business_amount", "entrust_bs", "entrust_status"), null, rows.toArray(new Object[0][]));
    }

    // ---- helpers

    private ArtMarket.Item item(String code) throws StandInServer.FuncError {
        ArtMarket.Item it = code == null ? null : market.item(code);
        if (it == null || isIndex(it))
            throw new StandInServer.FuncError("-52", "无此代码");
        return it;
    }

    static boolean isIndex(ArtMarket.Item it) {
        return (it.codeType() & 0xF) == 0;
    }

    static long up(ArtMarket.Item it) {
        return it.prevClose() * 11 / 10 / ArtMarket.TICK * ArtMarket.TICK;
    }

    static long down(ArtMarket.Item it) {
        return (it.prevClose() * 9 / 10 + ArtMarket.TICK - 1) / ArtMarket.TICK * ArtMarket.TICK;
    }

    static String bank(Account acc, String key) {
        return acc.data.getJSONObject("bank").getString(key);
    }

    static long milli(double yuan) {
        return Math.round(yuan * ArtMarket.PRICE_UNIT);
    }

    static String money(long milli) {
        return String.format("%.2f", milli / (double) ArtMarket.PRICE_UNIT);
    }

    static long parsePrice(String s) throws StandInServer.FuncError {
        try {
            return s == null || s.trim().isEmpty() ? 0 : new java.math.BigDecimal(s.trim()).movePointRight(3).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new StandInServer.FuncError("-57", "委托价格格式错误");
        }
    }

    static long parseLong(String s) throws StandInServer.FuncError {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.FuncError("-58", "数量格式错误");
        }
    }

    /** The request's table {"table": [[keys], [values]]} as a map. */
    static Map<String, String> params(StandInServer.FuncRequest req) {
        Map<String, String> m = new LinkedHashMap<>();
        JSONArray t = req.getDataObject().getJSONArray("table");
        if (t != null && t.size() >= 2)
            for (int i = 0; i < t.getJSONArray(0).size(); i++)
                m.put(t.getJSONArray(0).getString(i), t.getJSONArray(1).getString(i));
        return m;
    }

    static String[] cols(String... names) {
        return names;
    }

    static Object[] row(Object... values) {
        return values;
    }

    /** A reply table: {"table": [[columns], rows...], "sn": short titles, "ln": long titles}. */
    static JSONObject table(String[] columns, String[] titles, Object[]... rows) {
        JSONArray t = new JSONArray();
        t.add(Arrays.asList(columns));
        for (Object[] r : rows)
            t.add(Arrays.asList(r));
        JSONObject data = new JSONObject(true);
        data.put("table", t);
        if (titles != null) {
            data.put("sn", Arrays.asList(titles));
            data.put("ln", Arrays.asList(titles));
        }
        return data;
    }

    static JSONObject withToken(JSONObject data, Account acc) {
        JSONObject other = new JSONObject();
        other.put("entrustToken", acc.token);
        data.put("otherInfos", other);
        return data;
    }
}
