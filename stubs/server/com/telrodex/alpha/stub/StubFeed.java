// Stand-in for the exchange server's market websocket (/websocket/api): answers addChannel with the
// channel's current content, pushes each subscribed channel again when StubState changes and sends
// each subscribed ticker channel its current ticker, and each subscribed book channel its current
// book, every second.
package com.telrodex.alpha.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static com.telrodex.alpha.stub.StubState.fmt;
import static com.telrodex.alpha.stub.StubState.map;

class StubFeed extends WebSocketListener {
    private final StubState state;
    private final Gson gson = new Gson();
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    private static class Client {
        WebSocket socket;
        Set<String> channels = new LinkedHashSet<>();
        String token;
    }

    StubFeed(StubState state) {
        this.state = state;
    }

    /** Starts the ticker: every second each subscribed detail channel gets its pair's current ticker, each depth channel its book. */
    void start() {
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-feed-ticker");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    private void tick() {
        synchronized (state) {
            for (Client c : clients) {
                for (String channel : c.channels) {
                    String[] parts = channel.split("\\.", 3);
                    if (parts.length == 3 && (parts[2].equals("detail") || parts[2].equals("cfd_detail") || parts[2].equals("depth.step0"))) {
                        send(c, channel, true, null);
                    }
                }
            }
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Client c = new Client();
        c.socket = webSocket;
        clients.add(c);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        if (!msg.has("channel") || !"addChannel".equals(msg.get("event").getAsString())) return;
        for (Client c : clients) {
            if (c.socket != webSocket) continue;
            String channel = msg.get("channel").getAsString();
            if (msg.has("token")) c.token = msg.get("token").getAsString();
            synchronized (state) {
                c.channels.add(channel);
                send(c, channel, true, null);
            }
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, null);
        onFailure(webSocket, null, null);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        for (Client c : clients) if (c.socket == webSocket) clients.remove(c);
    }

    /** Pushes every subscribed channel of the pair after its book, fills or balances changed. */
    void changed(StubState.Pair p, List<StubState.Trade> fills) {
        for (Client c : clients) {
            for (String channel : c.channels) {
                String[] parts = channel.split("\\.", 3);
                if (parts.length < 3) continue;
                boolean cfd = parts[2].startsWith("cfd_");
                if (cfd ? parts[1].equalsIgnoreCase(p.base) && p.quote.equals("USDT") : parts[1].equalsIgnoreCase(p.name())) {
                    send(c, channel, false, fills);
                }
            }
        }
    }

    /** Pushes the balance channels after a call that moved spot balances outside the book. */
    void balances() {
        for (Client c : clients) for (String channel : c.channels) if (channel.endsWith(".balance")) send(c, channel, true, null);
    }

    private void send(Client c, String channel, boolean snapshot, List<StubState.Trade> fills) {
        String[] parts = channel.split("\\.", 3);
        if (parts.length < 3) return;
        String topic = parts[2];
        boolean cfd = topic.startsWith("cfd_");
        StubState.Pair p = cfd ? state.cfdPair(parts[1]) : state.pair(parts[1]);
        if (p == null) return;
        String name = cfd ? channel.toLowerCase() : channel;
        Object data;
        String key = "data";
        if (topic.equals("depth.step0")) {
            data = map("bids", depth(p, 0), "asks", depth(p, 1));
        } else if (topic.equals("detail") || topic.equals("cfd_detail")) {
            double[] day = StubState.day(p);
            double price = StubState.last(p);
            data = map("price", fmt(price, p.pricePrecision), "close", price, "rose", StubState.plain(StubState.rose(p)),
                    "change", StubState.plain(StubState.rose(p)), "cnyPrice", fmt(state.cny(p.base), 2),
                    "usdtCnyPrice", StubState.CNY_PER_USDT, "high", fmt(day[1], p.pricePrecision),
                    "low", fmt(day[2], p.pricePrecision), "amount", fmt(day[3], p.amountPrecision),
                    "time", System.currentTimeMillis());
        } else if (topic.equals("trade.detail")) {
            List<StubState.Trade> list = snapshot ? p.trades.subList(Math.max(0, p.trades.size() - 20), p.trades.size()) : fills;
            if (list == null || list.isEmpty()) return;
            List<Object> out = new ArrayList<>();
            for (StubState.Trade t : list) {
                out.add(0, map("price", fmt(t.price, p.pricePrecision), "amount", fmt(t.amount, p.amountPrecision),
                        "time", t.time, "direction", t.buy ? "buy" : "sell"));
            }
            data = out;
        } else if (topic.equals("balance")) {
            StubState.User u = state.byToken(c.token);
            if (u == null) return;
            double[] q = u.bal(p.quote), b = u.bal(p.base);
            data = map("quoteAvailable", fmt(q[0], 8), "quoteFrozen", fmt(q[1], 8),
                    "baseAvailable", fmt(b[0], 8), "baseFrozen", fmt(b[1], 8));
        } else if (topic.startsWith("kline.") || topic.startsWith("cfd_kline.")) {
            List<double[]> candles = StubState.candles(p.trades, StubState.period(topic.substring(topic.indexOf('.') + 1)));
            if (snapshot) {
                List<Object> out = new ArrayList<>();
                for (double[] k : candles) out.add(0, candle(k));
                data = out;
            } else {
                if (fills == null || fills.isEmpty()) return;
                data = candle(candles.get(candles.size() - 1));
                key = "ticker";
            }
        } else {
            return;
        }
        c.socket.send(gson.toJson(map("channel", name, key, data)));
    }

    private static Map<String, Object> candle(double[] k) {
        return map("time", (long) k[0], "open", k[1], "hight", k[2], "low", k[3], "close", k[4], "vol", k[5]);
    }

    /** Open orders of one side summed per price: bids from high to low, asks from low to high. */
    private List<Object> depth(StubState.Pair p, int side) {
        java.util.TreeMap<Double, Double> levels = new java.util.TreeMap<>();
        for (StubState.Order o : state.orders) {
            if (o.pair == p && o.type == side && o.status.equals("EX_ORDER_STATUS_IN")) {
                Double sum = levels.get(o.price);
                levels.put(o.price, (sum == null ? 0 : sum) + o.num - o.filled);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Double, Double> e : (side == 0 ? levels.descendingMap() : levels).entrySet()) {
            out.add(map("price", fmt(e.getKey(), p.pricePrecision), "amount", fmt(e.getValue(), p.amountPrecision)));
        }
        return out;
    }
}
