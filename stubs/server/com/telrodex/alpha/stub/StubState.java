// Stand-in for the exchange server's data: accounts, balances, pairs, orders, fills and records, all
// in memory. Used only by StubServer, StubFeed and StubPages.
package com.telrodex.alpha.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class StubState {
    static final double CNY_PER_USDT = 7.0;

    static class Coin {
        int id;
        String symbol;
        int precision;
        double fee, min, dayMax;
        Coin(int id, String symbol, int precision, double fee, double min, double dayMax) {
            this.id = id; this.symbol = symbol; this.precision = precision; this.fee = fee; this.min = min; this.dayMax = dayMax;
        }
    }

    static class Pair {
        int id;
        String base, quote;
        int pricePrecision, amountPrecision;
        double minAmount, feeRate;
        // contract (CFD) terms of a USDT pair; fee and spreads in percent, as the contract page reads them
        int leverage = 10;
        double cfdMaxAmount = 100, cfdFeeRate = 0.1, riseSpread = 0.1, fallSpread = 0.1;
        String partition;
        List<Trade> trades = new ArrayList<>();
        Pair(int id, String base, String quote, int pp, int ap, double min, String partition) {
            this.id = id; this.base = base; this.quote = quote; pricePrecision = pp; amountPrecision = ap;
            minAmount = min; feeRate = 0.002; this.partition = partition;
        }
        String name() { return base + "/" + quote; }
    }

    static class Order {
        int id;
        User user;
        Pair pair;
        int type;
        double price, num, filled;
        String status = "EX_ORDER_STATUS_IN";
        long time = System.currentTimeMillis();
        List<Trade> fills = new ArrayList<>();
    }

    static class Trade {
        Pair pair;
        double price, amount;
        boolean buy;
        long time;
        Order buyOrder, sellOrder;
    }

    static class User {
        int id;
        String email, mobile, password, tradePassword, token, ppwToken;
        String googleSecret, pendingSecret, pendingToken;
        boolean googleOpen;
        int realNameState;
        String reason = "", realName, idNumber, national;
        String inviteCode;
        User inviter;
        long regTime = System.currentTimeMillis();
        String bankName, cardNumber, subBankName;
        boolean volunteer, redPacket;
        Map<String, double[]> balances = new LinkedHashMap<>();
        Map<String, Double> locked = new LinkedHashMap<>();
        double cfdAvailable, cfdClosedPnl, bitgoe;
        Map<Integer, Boolean> optional = new LinkedHashMap<>();
        List<Map<String, Object>> records = new ArrayList<>();
        List<Map<String, Object>> transfers = new ArrayList<>();
        List<Map<String, Object>> rewards = new ArrayList<>();
        List<Map<String, Object>> exchanges = new ArrayList<>();
        List<Map<String, Object>> mining = new ArrayList<>();
        List<Map<String, Object>> unlocks = new ArrayList<>();
        List<Position> positions = new ArrayList<>();
        List<Map<String, Object>> c2c = new ArrayList<>();

        String account() { return email != null ? email : mobile; }
        double[] bal(String coin) {
            double[] b = balances.get(coin);
            if (b == null) balances.put(coin, b = new double[2]);
            return b;
        }
    }

    static class Position {
        int id;
        User user;
        String symbol, type;
        double amount, openPrice, deposit, fee, stopLose, stopProfit, closePrice;
        int leverage;
        long time = System.currentTimeMillis(), closeTime;
        String remark = "";
    }

    final List<Coin> coins = new ArrayList<>();
    final List<Pair> pairs = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Position> closed = new ArrayList<>();
    final List<Map<String, Object>> notices = new ArrayList<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> projects = new ArrayList<>();
    final List<Map<String, Object>> updateLog = new ArrayList<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, String> signs = new LinkedHashMap<>();
    final Random random = new Random();
    int nextId = 1000;
    User maker;
    // the released app: its version code and name, and the lowest version code still allowed to run
    int releaseCode = 1, lowestCode = 1;
    String releaseName = "1.0", releaseNote = "首个版本";
    // the C2C dealer's prices in CNY per coin, and the least and most coins one order may take
    double c2cBuyPrice = 7.05, c2cSellPrice = 6.95, c2cMin = 100, c2cMax = 50000;
    // the exchange centre: candy goes in multiples of exchangeMul, each candy giving exchangeScale SPO
    int exchangeMul = 100;
    double exchangeScale = 0.01;
    // the share of an invited user's mining reward that is paid to the inviter as commission
    double commissionRate = 0.2;
    // SPO that the platform has burnt
    double destroyed;

    StubState() {
        String[][] c = {{"USDT", "4", "1", "10", "50000"}, {"BTC", "6", "0.0005", "0.001", "10"}, {"ETH", "5", "0.01", "0.02", "200"},
                {"SPO", "2", "5", "20", "1000000"}};
        for (String[] s : c) coins.add(new Coin(coins.size() + 1, s[0], Integer.parseInt(s[1]), Double.parseDouble(s[2]), Double.parseDouble(s[3]), Double.parseDouble(s[4])));
        pairs.add(new Pair(1, "BTC", "USDT", 2, 4, 0.0001, "主板区"));
        pairs.add(new Pair(2, "ETH", "USDT", 2, 3, 0.001, "主板区"));
        pairs.add(new Pair(3, "SPO", "USDT", 4, 2, 1, "创新区"));
        pairs.add(new Pair(4, "ETH", "BTC", 6, 3, 0.001, "主板区"));
        pairs.add(new Pair(5, "SPO", "BTC", 8, 2, 1, "创新区"));
        maker = addUser("maker@stub.local", null, "maker");
        for (Coin k : coins) maker.bal(k.symbol)[0] = 1e7;
        double[] start = {42000, 2500, 0.35, 0.06, 0.0000083};
        long now = System.currentTimeMillis();
        for (int i = 0; i < pairs.size(); i++) {
            Pair p = pairs.get(i);
            // a trade every 5 minutes for a day: a slow swing, each pair's own, with a quick one on it
            for (int k = 288; k >= 1; k--) {
                Trade t = new Trade();
                t.pair = p;
                t.price = round(start[i] * (1 + 0.02 * Math.sin(k / 30.0 + i) + 0.005 * Math.sin(k * 1.3)), p.pricePrecision);
                t.amount = round(1 + k % 7, p.amountPrecision);
                t.buy = k % 2 == 0;
                t.time = now - k * 5 * 60000L;
                p.trades.add(t);
            }
            double last = last(p);
            for (int k = 1; k <= 5; k++) {
                place(maker, p, 0, round(last * (1 - 0.002 * k), p.pricePrecision), round(k, p.amountPrecision));
                place(maker, p, 1, round(last * (1 + 0.002 * k), p.pricePrecision), round(k, p.amountPrecision));
            }
        }
        String[] titles = {"关于上线SPO/USDT交易对的公告", "系统维护通知", "C2C承兑商服务时间调整"};
        for (int i = 0; i < titles.length; i++) {
            notices.add(map("id", String.valueOf(i + 1), "title", titles[i], "notice", "<p>" + titles[i] + "</p>",
                    "publishTime", now - (i + 1) * 86400000L));
            banners.add(map("img", "", "imgUrl", "", "htmlTitle", titles[i]));
        }
        addProduct("SPO矿机", "SPO-M1", "SPO挖矿设备", "M1", "ETH/BTC", true, "挖矿", "矿机");
        addProduct("SPO会员卡", "VIP", "一年期会员", "VIP", "", false, "会员");
        addProduct("SPO矿机Pro", "SPO-M2", "高算力挖矿设备", "M2", "", true, "挖矿");
        addProduct("SPO钱包", "SPO-W1", "冷存储硬件钱包", "W1", "", true, "钱包");
        addProduct("SPO季卡", "VIP-3", "三个月会员", "VIP3", "", false, "会员");
        addProduct("SPO月卡", "VIP-1", "一个月会员", "VIP1", "", false, "会员");
        logRelease(now - 30 * 86400000L);
    }

    /** Adds a product to the shop, numbered in order; an entity (a thing that is shipped) is marked 热门, the others 新品. */
    private void addProduct(String name, String proName, String intro, String model, String exchange, boolean entity, String... keyWords) {
        projects.add(map("id", projects.size() + 1, "name", name, "title", name, "proName", proName, "intro", intro,
                "actText", "立即兑换", "url", "", "backUri", "", "pic", "", "mainPic", "", "keyWords", java.util.Arrays.asList(keyWords), "model", model,
                "exchange", exchange, "entity", entity, "highText", entity ? "热门" : "新品", "highColor", entity ? "#ff6600" : "#3366ff", "iconUrl", "", "records", new ArrayList<String>()));
    }

    /** Lists the current release in the update log, newest first, dated the given time; a version already listed stays as it is. */
    void logRelease(long time) {
        for (Map<String, Object> entry : updateLog) if (releaseName.equals(entry.get("version"))) return;
        updateLog.add(0, map("version", releaseName, "log", releaseNote,
                "time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time))));
    }

    /** The SPO an account holds: available, frozen in orders and locked by the platform. */
    static double spoHeld(User u) {
        double[] b = u.bal("SPO");
        return b[0] + b[1] + u.locked.getOrDefault("SPO", 0.0);
    }

    /** The inviter's commission on an invited user's mining reward, in SPO to the cent. */
    double commission(double reward) {
        return Double.parseDouble(fmt(reward * commissionRate, 2));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static double round(double v, int scale) {
        return java.math.BigDecimal.valueOf(v).setScale(scale, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    static String fmt(double v, int scale) {
        return java.math.BigDecimal.valueOf(v).setScale(10, java.math.RoundingMode.HALF_UP)
                .setScale(scale, java.math.RoundingMode.DOWN).toPlainString();
    }

    static String plain(double v) {
        return java.math.BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    String newCode(String key) {
        return newCode(key, 6);
    }

    String newCode(String key, int digits) {
        int low = (int) Math.pow(10, digits - 1);
        String code = String.valueOf(low + random.nextInt(9 * low));
        codes.put(key, code);
        System.out.println("[stub server] code for " + key + ": " + code);
        return code;
    }

    boolean checkCode(String key, String code) {
        return code != null && key != null && code.equals(codes.get(key));
    }

    User addUser(String email, String mobile, String password) {
        User u = new User();
        u.id = users.size() + 1;
        u.email = email;
        u.mobile = mobile;
        u.password = password;
        u.inviteCode = "I" + (10000 + u.id);
        users.add(u);
        return u;
    }

    User byAccount(String account) {
        for (User u : users) if (account != null && (account.equals(u.email) || account.equals(u.mobile))) return u;
        return null;
    }

    User byToken(String token) {
        for (User u : users) if (token != null && token.equals(u.token)) return u;
        return null;
    }

    Coin coin(String symbol) {
        for (Coin c : coins) if (c.symbol.equalsIgnoreCase(symbol)) return c;
        return null;
    }

    Coin coin(int id) {
        for (Coin c : coins) if (c.id == id) return c;
        return null;
    }

    Pair pair(String name) {
        for (Pair p : pairs) if (p.name().equalsIgnoreCase(name)) return p;
        return null;
    }

    Pair pair(int id) {
        for (Pair p : pairs) if (p.id == id) return p;
        return null;
    }

    static double last(Pair p) {
        return p.trades.get(p.trades.size() - 1).price;
    }

    /** Open price, high, low and base volume of the last 24 hours. */
    static double[] day(Pair p) {
        long from = System.currentTimeMillis() - 86400000L;
        double open = 0, high = 0, low = Double.MAX_VALUE, vol = 0;
        for (Trade t : p.trades) {
            if (t.time < from) { open = t.price; continue; }
            if (open == 0) open = t.price;
            high = Math.max(high, t.price);
            low = Math.min(low, t.price);
            vol += t.amount;
        }
        if (high == 0) high = low = last(p);
        return new double[]{open, high, low, vol};
    }

    static double rose(Pair p) {
        double open = day(p)[0];
        return open == 0 ? 0 : round((last(p) - open) / open, 4);
    }

    /** Price of one unit of the coin in CNY, through its USDT pair (or BTC pair). */
    double cny(String symbol) {
        if ("USDT".equals(symbol)) return CNY_PER_USDT;
        for (Pair p : pairs) if (p.base.equals(symbol) && p.quote.equals("USDT")) return last(p) * CNY_PER_USDT;
        for (Pair p : pairs) if (p.base.equals(symbol)) return last(p) * cny(p.quote);
        return 0;
    }

    /** Candles of the pair for a period: [time, open, high, low, close, vol], oldest first. */
    static List<double[]> candles(List<Trade> trades, long period) {
        List<double[]> out = new ArrayList<>();
        double[] cur = null;
        for (Trade t : trades) {
            long start = t.time / period * period;
            if (cur == null || cur[0] != start) {
                out.add(cur = new double[]{start, t.price, t.price, t.price, t.price, 0});
            }
            cur[2] = Math.max(cur[2], t.price);
            cur[3] = Math.min(cur[3], t.price);
            cur[4] = t.price;
            cur[5] += t.amount;
        }
        return out;
    }

    static long period(String name) {
        String n = name.replaceAll("[0-9]", "");
        long k = name.matches("[0-9]+.*") ? Long.parseLong(name.replaceAll("[^0-9]", "")) : 1;
        switch (n) {
            case "min": return k * 60000L;
            case "h": return k * 3600000L;
            case "day": return k * 86400000L;
            case "week": return k * 7 * 86400000L;
            case "mon": return k * 30 * 86400000L;
            default: return 60000L;
        }
    }

    /** Places an order, locks its funds and matches it against the book; returns the fills. */
    List<Trade> place(User u, Pair p, int type, double price, double num) {
        Order o = new Order();
        o.id = ++nextId;
        o.user = u;
        o.pair = p;
        o.type = type;
        o.price = price;
        o.num = num;
        lock(u, type == 0 ? p.quote : p.base, type == 0 ? price * num : num);
        orders.add(o);
        List<Trade> fills = new ArrayList<>();
        while (o.filled < o.num) {
            Order best = null;
            for (Order m : orders) {
                if (m.pair != p || m.type == type || !m.status.equals("EX_ORDER_STATUS_IN")) continue;
                if (type == 0 ? m.price > price : m.price < price) continue;
                if (best == null || (type == 0 ? m.price < best.price : m.price > best.price)) best = m;
            }
            if (best == null) break;
            double amount = Math.min(o.num - o.filled, best.num - best.filled);
            Trade t = new Trade();
            t.pair = p;
            t.price = best.price;
            t.amount = amount;
            t.buy = type == 0;
            t.time = System.currentTimeMillis();
            t.buyOrder = type == 0 ? o : best;
            t.sellOrder = type == 0 ? best : o;
            settle(t);
            p.trades.add(t);
            fills.add(t);
        }
        return fills;
    }

    private void lock(User u, String coin, double amount) {
        double[] b = u.bal(coin);
        b[0] -= amount;
        b[1] += amount;
    }

    private void settle(Trade t) {
        Pair p = t.pair;
        Order b = t.buyOrder, s = t.sellOrder;
        double quote = t.price * t.amount;
        b.filled += t.amount;
        s.filled += t.amount;
        b.fills.add(t);
        s.fills.add(t);
        double[] bq = b.user.bal(p.quote);
        bq[1] -= b.price * t.amount;
        bq[0] += (b.price - t.price) * t.amount;
        b.user.bal(p.base)[0] += t.amount * (1 - p.feeRate);
        s.user.bal(p.base)[1] -= t.amount;
        s.user.bal(p.quote)[0] += quote * (1 - p.feeRate);
        for (Order o : new Order[]{b, s}) if (o.filled >= o.num - 1e-12) o.status = "EX_ORDER_STATUS_DONE";
    }

    void revoke(Order o) {
        double rest = o.num - o.filled;
        double[] b = o.user.bal(o.type == 0 ? o.pair.quote : o.pair.base);
        double amount = o.type == 0 ? rest * o.price : rest;
        b[1] -= amount;
        b[0] += amount;
        o.status = "EX_ORDER_STATUS_CANCEL_DONE";
    }

    /** Current price of a CFD symbol: the last price of its USDT pair. */
    Pair cfdPair(String symbol) {
        for (Pair p : pairs) if (p.base.equalsIgnoreCase(symbol) && p.quote.equals("USDT")) return p;
        return null;
    }

    static double pnl(Position ps, double price) {
        return ("FALL".equals(ps.type) ? ps.openPrice - price : price - ps.openPrice) * ps.amount;
    }

    void close(Position ps, double price, String remark) {
        ps.closePrice = price;
        ps.closeTime = System.currentTimeMillis();
        ps.remark = remark;
        double pnl = pnl(ps, price);
        ps.user.cfdAvailable += ps.deposit + pnl;
        ps.user.cfdClosedPnl += pnl;
        ps.user.positions.remove(ps);
        closed.add(0, ps);
    }

    /** The price a position of the type (RISE or FALL) opens at now: the last price with that side's spread. */
    static double spreadPrice(Pair p, String type) {
        return last(p) * ("FALL".equals(type) ? 1 - p.fallSpread / 100 : 1 + p.riseSpread / 100);
    }

    /** The price a position closes at now: a long sells at the short price, a short buys back at the long price. */
    double closePrice(Position ps) {
        return spreadPrice(cfdPair(ps.symbol), "FALL".equals(ps.type) ? "RISE" : "FALL");
    }

    /**
     * Closes positions whose close price has reached a bound: the app sends the upper bound as
     * stopProfit and the lower as stopLose, whichever the side.
     */
    void checkStops(Pair p) {
        for (User u : users) {
            for (Position ps : new ArrayList<>(u.positions)) {
                if (!ps.symbol.equalsIgnoreCase(p.base)) continue;
                double price = closePrice(ps);
                if (ps.stopProfit > 0 && price >= ps.stopProfit || ps.stopLose > 0 && price <= ps.stopLose) {
                    close(ps, price, pnl(ps, price) >= 0 ? "止盈平仓" : "止损平仓");
                }
            }
        }
    }
}
