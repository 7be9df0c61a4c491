package com.garsanex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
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
 * can be sold from the next day on (T+1). Bank transfers move cash between the account and its
 * signed bank with the fund password. New issues (offerings) take subscriptions on their deliver
 * day at the issue price with the cash frozen, hand out allocation numbers at once and draw the
 * lottery the day after. Every list is computed from that state.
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
        String date, time, code;
        long price, amount, dealt, dealtBalance, frozenCash;
    }

    static final class Deal {
        int no, entrustNo, bs;
        String date, time, code;
        long price, amount, postBalance, postAmount;
    }

    /** A bank transfer: direction 1 bank to trade account, 2 back. */
    static final class Transfer {
        int no, dir;
        String date, time;
        long amount;
    }

    /** A new issue open for subscription on its deliver day; allocation numbers are handed out on apply. */
    static final class Offering {
        String code, name, deliverDate, lotteryDate, marketDate;
        long price, issue, low, up, userUp, unit;
        int nextNo = 10000001;
    }

    /** A subscription to an offering with its allocation numbers firstNo .. firstNo + amount / unit - 1. */
    static final class Purchase {
        Offering offering;
        String date;
        long amount;
        int firstNo;
    }

    static final class Account {
        String clientId, passwd, fundPasswd, fundAccount, name, token;
        JSONObject data;
        long cash, frozen; // thousandths of a yuan
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Deal> deals = new ArrayList<>();
        final List<Transfer> transfers = new ArrayList<>();
        final List<Purchase> purchases = new ArrayList<>();
        long bankBalance;
    }

    static final class Session {
        final Account account;
        long lastActive = System.currentTimeMillis();
        Session(Account account) { this.account = account; }
    }

    private final ArtMarket market;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Offering> offerings = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private int serial = 1000;

    TradeDesk(ArtMarket market, JSONObject data) {
        this.market = market;
        JSONArray offered = data.getJSONArray("offerings");
        LocalDate today = LocalDate.now();
        for (int i = 0; offered != null && i < offered.size(); i++) {
            JSONObject o = offered.getJSONObject(i);
            Offering f = new Offering();
            f.code = o.getString("stock_code");
            f.name = o.getString("stock_name");
            f.price = milli(o.getDoubleValue("price"));
            f.issue = o.getLongValue("issue_total_amount");
            f.low = o.getLongValue("online_low_amount");
            f.up = o.getLongValue("online_up_amount");
            f.userUp = o.getLongValue("user_online_up_amount");
            f.unit = o.getLongValue("lottery_unit");
            LocalDate deliver = today.plusDays(o.getIntValue("deliver_day"));
            f.deliverDate = deliver.format(DATE);
            f.lotteryDate = deliver.plusDays(1).format(DATE);
            f.marketDate = deliver.plusDays(o.getIntValue("market_day")).format(DATE);
            offerings.put(f.code, f);
        }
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
            acc.bankBalance = milli(a.getJSONObject("bank").getDoubleValue("balance"));
            JSONArray ps = a.getJSONArray("purchases");
            for (int k = 0; ps != null && k < ps.size(); k++) {
                Offering f = offerings.get(ps.getJSONObject(k).getString("stock_code"));
                apply(acc, f, f.deliverDate, ps.getJSONObject(k).getLongValue("amount")); // drawn and settled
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
        // the "more" menu
        on(server, "600001", (acc, in, req) -> userInfo(acc));
        on(server, "600043", this::changePassword);
        on(server, "600042", this::editInfo);
        on(server, "600018", (acc, in, req) -> orders(acc, false));
        on(server, "600020", (acc, in, req) -> deals(acc, in, false));
        on(server, "600027", (acc, in, req) -> deals(acc, in, true));
        on(server, "600084", (acc, in, req) -> table(cols("bank_code", "bank_name", "bank_card_no"), null,
                row(bank(acc, "bank_code"), bank(acc, "bank_name"), bank(acc, "bank_card_no"))));
        on(server, "600082", (acc, in, req) -> transfer(acc, in, 1));
        on(server, "600083", (acc, in, req) -> transfer(acc, in, 2));
        on(server, "600085", (acc, in, req) -> transfers(acc, today(), today()));
        on(server, "600086", (acc, in, req) -> transfers(acc, in.get("init_date_begin"), in.get("init_date_end")));
        on(server, "600035", (acc, in, req) -> offerings(acc));
        on(server, "600037", this::offering);
        on(server, "600034", this::subscribe);
        on(server, "600038", (acc, in, req) -> matches(acc));
        on(server, "600039", (acc, in, req) -> lucks(acc));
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
        Offering f = code == null ? null : offerings.get(code);
        if (f != null) // a new issue is known by code, at its issue price
            rows.add(row(f.code, f.name, money(f.price), money(f.price), money(f.price), String.valueOf(ArtMarket.TICK),
                    String.valueOf(f.unit), String.valueOf(f.unit), "C"));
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
            d.postBalance = acc.cash;
            d.postAmount = h.amount;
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
                    throw new StandInServer.FuncError("-60", "该委托" + STATUS[o.status] + "，不能撤单");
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

    /** Today's orders (600019), or the latest orders of every day (600018, which shows the side in column 8). */
    private Object orders(Account acc, boolean today) {
        List<Object[]> rows = new ArrayList<>();
        for (int i = acc.orders.size() - 1; i >= 0; i--) {
            Order o = acc.orders.get(i);
            if (today && !o.date.equals(today()))
                continue;
            String name = market.item(o.code).name(), price = money(o.price), amount = String.valueOf(o.amount),
                    dealtPrice = o.dealt == 0 ? "0.00" : money(o.dealtBalance / o.dealt), dealt = String.valueOf(o.dealt);
            rows.add(today ? row(o.time, String.valueOf(o.no), o.code, name, BS[o.bs], STATUS[o.status], price, amount,
                    dealtPrice, dealt, String.valueOf(o.bs))
                    : row(o.date, o.time, String.valueOf(o.no), o.code, name, price, amount, STATUS[o.status], BS[o.bs],
                            dealtPrice, dealt));
        }
        if (today)
            return table(cols("entrust_time", "entrust_no", "stock_code", "stock_name", "bs_name", "status_name", "entrust_price",
                    "entrust_amount", "business_price", "business_amount", "entrust_bs"),
                    cols("委托时间", "委托编号", "代码", "名称", "买卖", "状态", "委托价", "委托数量", "成交均价", "成交数量", "方向"),
                    rows.toArray(new Object[0][]));
        return table(cols("init_date", "entrust_time", "entrust_no", "stock_code", "stock_name", "entrust_price", "entrust_amount",
                "status_name", "bs_name", "business_price", "business_amount"),
                cols("委托日期", "委托时间", "委托编号", "代码", "名称", "委托价", "委托数量", "状态", "买卖", "成交均价", "成交数量"),
                rows.toArray(new Object[0][]));
    }

    /** Deals in the date range (600020, the side in column 6), or the deliveries with the balances after each (600027). */
    private Object deals(Account acc, Map<String, String> in, boolean deliveries) {
        String begin = in.getOrDefault("init_date_begin", ""), end = in.getOrDefault("init_date_end", "");
        List<Object[]> rows = new ArrayList<>();
        for (int i = acc.deals.size() - 1; i >= 0; i--) {
            Deal d = acc.deals.get(i);
            if (d.date.compareTo(begin) < 0 || d.date.compareTo(end) > 0)
                continue;
            String name = market.item(d.code).name();
            rows.add(deliveries ? row(d.date, d.time, d.code, name, BS[d.bs], money(d.price), String.valueOf(d.amount),
                    money(d.price * d.amount), money(d.postBalance), String.valueOf(d.postAmount), String.valueOf(d.entrustNo),
                    String.valueOf(d.no))
                    : row(d.date, d.time, String.valueOf(d.no), d.code, name, String.valueOf(d.entrustNo), BS[d.bs], money(d.price),
                            String.valueOf(d.amount), money(d.price * d.amount)));
        }
        if (deliveries)
            return table(cols("init_date", "business_time", "stock_code", "stock_name", "bs_name", "business_price", "business_amount",
                    "business_balance", "post_balance", "post_amount", "entrust_no", "serial_no"),
                    cols("交割日期", "成交时间", "代码", "名称", "买卖", "成交价", "成交数量", "成交金额", "资金余额", "持仓余额", "委托编号", "流水号"),
                    rows.toArray(new Object[0][]));
        return table(cols("init_date", "business_time", "serial_no", "stock_code", "stock_name", "entrust_no", "bs_name",
                "business_price", "business_amount", "business_balance"),
                cols("成交日期", "成交时间", "成交编号", "代码", "名称", "委托编号", "买卖", "成交价", "成交数量", "成交金额"),
                rows.toArray(new Object[0][]));
    }

    private Object userInfo(Account acc) {
        JSONObject info = acc.data.getJSONObject("info");
        return table(cols("client_id", "client_name", "fund_account", "id_no", "open_date", "zipcode", "address", "fix_tel",
                "mobile_tel", "email"), null, row(acc.clientId, acc.name, acc.fundAccount, acc.data.getString("id_no"),
                acc.data.getString("open_date"), info.getString("zipcode"), info.getString("address"), info.getString("fix_tel"),
                info.getString("mobile_tel"), info.getString("email")));
    }

    /** Personal info; a field sent as " " stays as it is. */
    private Object editInfo(Account acc, Map<String, String> in, StandInServer.FuncRequest req) {
        JSONObject info = acc.data.getJSONObject("info");
        for (String key : cols("zipcode", "address", "fix_tel", "mobile_tel", "email"))
            if (in.get(key) != null && !in.get(key).trim().isEmpty())
                info.put(key, in.get(key).trim());
        return ok();
    }

    /** The trade (l_action_in 1) or fund (2) password, after the old one. */
    private Object changePassword(Account acc, Map<String, String> in, StandInServer.FuncRequest req) throws StandInServer.FuncError {
        boolean fund = "2".equals(in.get("l_action_in"));
        if (!(fund ? acc.fundPasswd : acc.passwd).equals(in.get("old_passwd")))
            throw new StandInServer.FuncError("-61", "原密码错误");
        String pw = in.get("new_passwd");
        if (pw == null || pw.isEmpty() || !pw.equals(in.get("new_passwd_again")))
            throw new StandInServer.FuncError("-62", "两次输入的新密码不一致");
        if (fund)
            acc.fundPasswd = pw;
        else
            acc.passwd = pw;
        return ok();
    }

    /** Cash in (1) from the signed bank or out (2) to it, with the fund password. */
    private Object transfer(Account acc, Map<String, String> in, int dir) throws StandInServer.FuncError {
        if (!acc.fundPasswd.equals(in.get("passwd")))
            throw new StandInServer.FuncError("-63", "资金密码错误");
        long amount;
        try {
            amount = new java.math.BigDecimal(in.get("tx_amount").trim()).movePointRight(3).longValueExact();
        } catch (RuntimeException e) {
            throw new StandInServer.FuncError("-64", "转账金额格式错误");
        }
        if (amount <= 0 || amount % 10 != 0)
            throw new StandInServer.FuncError("-64", "转账金额格式错误");
        if (dir == 1 && amount > acc.bankBalance)
            throw new StandInServer.FuncError("-65", "银行可用余额不足");
        if (dir == 2 && amount > acc.cash - acc.frozen)
            throw new StandInServer.FuncError("-66", "可取资金不足");
        acc.bankBalance += dir == 1 ? -amount : amount;
        acc.cash += dir == 1 ? amount : -amount;
        Transfer t = new Transfer();
        LocalDateTime now = LocalDateTime.now();
        t.no = ++serial;
        t.dir = dir;
        t.date = now.format(DATE);
        t.time = now.format(TIME);
        t.amount = amount;
        acc.transfers.add(t);
        return table(cols("error_no", "error_info", "serial_no"), null, row("0", "", String.valueOf(t.no)));
    }

    private Object transfers(Account acc, String begin, String end) {
        List<Object[]> rows = new ArrayList<>();
        for (int i = acc.transfers.size() - 1; i >= 0; i--) {
            Transfer t = acc.transfers.get(i);
            if (begin != null && t.date.compareTo(begin) < 0 || end != null && t.date.compareTo(end) > 0)
                continue;
            rows.add(row(t.date, t.time, String.valueOf(t.no), t.dir == 1 ? "银行转存" : "银行转取", bank(acc, "bank_name"),
                    money(t.amount), "成功"));
        }
        return table(cols("init_date", "curr_time", "serial_no", "business_name", "bank_name", "occur_balance", "status_name"),
                cols("日期", "时间", "流水号", "业务", "银行", "金额", "状态"), rows.toArray(new Object[0][]));
    }

    /** The new issues, with what the account applied for. */
    private Object offerings(Account acc) {
        List<Object[]> rows = new ArrayList<>();
        for (Offering f : offerings.values()) {
            long applied = 0;
            for (Purchase p : acc.purchases)
                applied += p.offering == f ? p.amount : 0;
            rows.add(row(f.code, f.name, money(f.price), f.deliverDate, String.valueOf(f.userUp), String.valueOf(applied)));
        }
        return table(cols("stock_code", "stock_name", "issue_price", "online_deliver_date", "user_online_up_amount", "apply_amount"),
                cols("代码", "名称", "发行价", "申购日期", "申购上限", "已申购"), rows.toArray(new Object[0][]));
    }

    private Object offering(Account acc, Map<String, String> in, StandInServer.FuncRequest req) throws StandInServer.FuncError {
        Offering f = offerings.get(in.get("stock_code"));
        if (f == null)
            throw new StandInServer.FuncError("-52", "无此申购代码");
        return table(cols("stock_name", "market_price", "online_low_amount", "online_up_amount", "user_online_up_amount",
                "issue_total_amount", "online_deliver_amount", "online_deliver_date", "lottery_date", "allocate_date",
                "lottery_unit", "market_date"), null,
                row(f.name, money(f.price), String.valueOf(f.low), String.valueOf(f.up), String.valueOf(f.userUp),
                        String.valueOf(f.issue), String.valueOf(f.issue), f.deliverDate, f.lotteryDate, f.deliverDate,
                        String.valueOf(f.unit), f.marketDate));
    }

    /** A subscription (600034): on the deliver day, at the issue price, in units, once, with the cash frozen. */
    private Object subscribe(Account acc, Map<String, String> in, StandInServer.FuncRequest req) throws StandInServer.FuncError {
        JSONObject other = req.getDataObject().getJSONObject("otherInfos");
        if (acc.token == null || other == null || !acc.token.equals(other.getString("entrustToken")))
            throw new StandInServer.FuncError("-59", "委托令牌无效，请重新提交");
        Offering f = offerings.get(in.get("stock_code"));
        if (f == null)
            throw new StandInServer.FuncError("-52", "无此申购代码");
        if (!f.deliverDate.equals(today()))
            throw new StandInServer.FuncError("-67", "不在申购时间内");
        if (parsePrice(in.get("stock_price")) != f.price)
            throw new StandInServer.FuncError("-57", "申购价格须为发行价");
        long amount = parseLong(in.get("apply_amount"));
        if (amount < f.low || amount > f.userUp || amount % f.unit != 0)
            throw new StandInServer.FuncError("-58", "申购数量须为" + f.unit + "的整数倍，且在" + f.low + "至" + f.userUp + "之间");
        for (Purchase p : acc.purchases)
            if (p.offering == f)
                throw new StandInServer.FuncError("-68", "不能重复申购");
        if (f.price * amount > acc.cash - acc.frozen)
            throw new StandInServer.FuncError("-55", "可用资金不足");
        acc.token = UUID.randomUUID().toString();
        acc.frozen += f.price * amount; // until the lottery
        apply(acc, f, today(), amount);
        return withToken(ok(), acc);
    }

    private Purchase apply(Account acc, Offering f, String date, long amount) {
        Purchase p = new Purchase();
        p.offering = f;
        p.date = date;
        p.amount = amount;
        p.firstNo = f.nextNo;
        f.nextNo += (int) (amount / f.unit);
        acc.purchases.add(p);
        return p;
    }

    /** Allocation numbers of each subscription (600038). */
    private Object matches(Account acc) {
        List<Object[]> rows = new ArrayList<>();
        for (Purchase p : acc.purchases)
            rows.add(row(p.date, p.offering.code, p.offering.name, money(p.offering.price), String.valueOf(p.amount),
                    String.valueOf(p.firstNo), String.valueOf(p.amount / p.offering.unit)));
        return table(cols("init_date", "stock_code", "stock_name", "issue_price", "apply_amount", "begin_no", "match_count"),
                cols("申购日期", "代码", "名称", "发行价", "申购数量", "起始配号", "配号数量"), rows.toArray(new Object[0][]));
    }

    /**
     * Lottery results (600039) of the subscriptions whose lottery day has come: the allocation
     * numbers whose last digit is the one drawn for the issue win a unit each.
     */
    private Object lucks(Account acc) {
        List<Object[]> rows = new ArrayList<>();
        for (Purchase p : acc.purchases) {
            Offering f = p.offering;
            if (f.lotteryDate.compareTo(today()) > 0)
                continue;
            int tail = Math.floorMod(f.code.hashCode(), 10), won = 0;
            for (int no = p.firstNo; no < p.firstNo + p.amount / f.unit; no++)
                won += no % 10 == tail ? 1 : 0;
            rows.add(row(f.lotteryDate, f.code, f.name, String.valueOf(p.amount), String.valueOf(tail), String.valueOf(won),
                    String.valueOf(won * f.unit), money(won * f.unit * f.price)));
        }
        return table(cols("lottery_date", "stock_code", "stock_name", "apply_amount", "lucky_tail", "lucky_count", "lucky_amount",
                "pay_balance"), cols("摇号日期", "代码", "名称", "申购数量", "中签尾号", "中签配号数", "中签数量", "缴款金额"),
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

    static String today() {
        return LocalDate.now().format(DATE);
    }

    /** The row of a plain result (BaseResult: error_no, error_info). */
    static JSONObject ok() {
        return table(cols("error_no", "error_info"), null, row("0", ""));
    }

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
