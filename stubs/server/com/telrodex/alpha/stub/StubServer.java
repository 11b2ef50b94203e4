// Stand-in for the app's exchange server, for tests and local runs: a MockWebServer on loopback
// that answers the REST calls under /mobile/ from the in-memory StubState and serves the market
// websocket at /websocket/api through StubFeed. Point the app at it with -Dalpha.server=<start()>.
package com.telrodex.alpha.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static com.telrodex.alpha.stub.StubState.fmt;
import static com.telrodex.alpha.stub.StubState.map;
import static com.telrodex.alpha.stub.StubState.plain;

public class StubServer {
    private static final long C2C_PAY_TIME = 15 * 60000L;
    private final MockWebServer server = new MockWebServer();
    private final StubState state = new StubState();
    private final StubFeed feed = new StubFeed(state);
    private final StubPages pages = new StubPages(state);
    private final Gson gson = new Gson();

    // request being answered (calls are handled one at a time, under the state's lock)
    private Map<String, String> params;
    private String lastPicture;
    private String path;
    private String headerToken;

    private volatile long answerDelay;

    /** A test's setting: every answer waits this long before it goes out, as on a slow network; 0 (the start) for none. */
    public void delayAnswers(long millis) {
        answerDelay = millis;
    }

    /** Starts on a free loopback port and returns the base address, e.g. http://127.0.0.1:PORT. */
    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request).setHeadersDelay(answerDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        });
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        feed.start();
        return base();
    }

    /** The address the stand-in serves at, e.g. http://127.0.0.1:PORT. */
    private String base() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The last code "sent" to an account by SMS or mail, or the picture code of an oTime. */
    public String lastCode(String account) {
        synchronized (state) {
            String code = state.codes.get(account);
            return code != null ? code : state.codes.get("img:" + account);
        }
    }

    /** The code drawn on the picture served last, read once as the user reads it off the screen; null until the next. */
    public String lastPictureCode() {
        synchronized (state) {
            String code = lastPicture;
            lastPicture = null;
            return code;
        }
    }

    /** Registers an account as the register screens would. */
    public void seedUser(String account, String password) {
        synchronized (state) {
            StubState.User u = state.addUser(account.contains("@") ? account : null, account.contains("@") ? null : account, password);
            u.rewards.add(map("amount", "100", "createTime", u.regTime, "symbol", "CANDY", "type", "注册奖励"));
        }
    }

    /** Binds Google authentication to an account and turns it on, as the binding screen and its switch would; returns the secret. */
    public String seedGoogle(String account) {
        synchronized (state) {
            StubState.User u = state.byAccount(account);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 16; i++) s.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(state.random.nextInt(32)));
            u.googleSecret = s.toString();
            u.googleOpen = true;
            return u.googleSecret;
        }
    }

    /** A deposit arriving on the chain at the account's address. */
    public void deposit(String account, String coin, double amount) {
        synchronized (state) {
            StubState.User u = state.byAccount(account);
            u.bal(coin)[0] += amount;
            u.records.add(0, record(u, state.coin(coin), "1", amount, 0, "SUCCESS", address(u, state.coin(coin))));
            for (StubState.Pair p : state.pairs) if (p.base.equals(coin) || p.quote.equals(coin)) feed.changed(p, null);
        }
    }

    /** Identity check passed, trade password set and an authenticator bound, as the security screens would; returns its secret. */
    public String seedVerified(String account, String tradePassword) {
        synchronized (state) {
            StubState.User u = state.byAccount(account);
            u.realNameState = 2;
            u.realName = "测试";
            u.idNumber = "110101199001010000";
            u.national = "中国";
            u.tradePassword = tradePassword;
            u.googleSecret = "JBSWY3DPEHPK3PXP";
            u.googleOpen = true;
            return u.googleSecret;
        }
    }

    /** A bank card bound to a verified account, as the card-binding screen would. */
    public void seedBankcard(String account, String bankName, String cardNumber) {
        synchronized (state) {
            StubState.User u = state.byAccount(account);
            u.bankName = bankName;
            u.subBankName = "";
            u.cardNumber = cardNumber;
        }
    }

    /** The operator publishes a release of the app, listed in the update log under today; a forced one makes every older version update. */
    public void publishRelease(int versionCode, String versionName, String note, boolean forced) {
        synchronized (state) {
            state.releaseCode = versionCode;
            state.releaseName = versionName;
            state.releaseNote = note;
            state.lowestCode = forced ? versionCode : Math.min(state.lowestCode, versionCode);
            state.logRelease(System.currentTimeMillis());
        }
    }

    /** The platform's review passes the identity check the account submitted; until then it waits (审核中). */
    public void approveIdentity(String account) {
        synchronized (state) {
            StubState.User u = state.byAccount(account);
            if (u.realNameState == 1) u.realNameState = 2;
        }
    }

    /** The C2C dealer confirms the account's waiting orders: the bank transfer of a buy received, or its own transfer for a sell made. */
    public void dealerConfirms(String account) {
        synchronized (state) {
            StubState.User u = state.byAccount(account);
            for (Map<String, Object> o : u.c2c) {
                boolean buy = "0".equals(o.get("orderType"));
                if (!(buy ? "4" : "1").equals(o.get("orderStatus"))) continue;
                double[] b = u.bal((String) o.get("symbol"));
                double count = Double.parseDouble((String) o.get("count"));
                if (buy) b[0] += count; else b[1] -= count;
                o.put("orderStatus", "2");
            }
            feed.balances();
        }
    }

    /** The platform offers the account a red packet, shown the next time its shop list loads. */
    public void offerRedPacket(String account) {
        synchronized (state) {
            state.byAccount(account).redPacket = true;
        }
    }

    /** The platform locks an amount of a coin for the account and releases the given parts of it, each into the available balance. */
    public void lockAndRelease(String account, String coin, double amount, double... parts) {
        synchronized (state) {
            StubState.User u = state.byAccount(account);
            double left = amount, released = 0;
            for (double part : parts) {
                left -= part;
                released += part;
                u.bal(coin)[0] += part;
                u.unlocks.add(0, map("symbol", coin, "unlockAmount", part, "alreadyUnlockScale", StubState.round(released / amount * 100, 2),
                        "createTime", System.currentTimeMillis()));
            }
            u.locked.put(coin, left);
            feed.balances();
        }
    }

    /** The account buys coins at bitgoe, its fiat account outside the exchange, which holds their value in CNY. */
    public void buyAtBitgoe(String account, String coin, double amount) {
        synchronized (state) {
            state.byAccount(account).bitgoe += amount * state.cny(coin);
        }
    }

    /** The platform burns SPO out of its own holdings. */
    public void burnSpo(double amount) {
        synchronized (state) {
            state.maker.bal("SPO")[0] -= amount;
            state.destroyed += amount;
        }
    }

    /** The current code of an authenticator app holding the secret (RFC 6238, 30 s, 6 digits). */
    public static String googleCode(String secret, long timeMillis) {
        try {
            byte[] key = new byte[secret.length() * 5 / 8];
            long buf = 0;
            int bits = 0, n = 0;
            for (char ch : secret.toUpperCase().toCharArray()) {
                buf = (buf << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(ch);
                bits += 5;
                if (bits >= 8) key[n++] = (byte) (buf >> (bits -= 8));
            }
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(key, "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(timeMillis / 30000).array());
            int o = h[h.length - 1] & 15;
            int v = ((h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | (h[o + 3] & 0xff)) % 1000000;
            return String.format("%06d", v);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean googleOk(String secret, String code) {
        long now = System.currentTimeMillis();
        for (long d = -30000; d <= 30000; d += 30000) if (secret != null && googleCode(secret, now + d).equals(code)) return true;
        return false;
    }

    private MockResponse answer(RecordedRequest request) {
        if (request.getPath().startsWith("/websocket/")) return new MockResponse().withWebSocketUpgrade(feed);
        synchronized (state) {
            HttpUrl url = request.getRequestUrl();
            path = url.encodedPath().replaceAll("/+", "/").replaceFirst("^/mobile/", "");
            headerToken = request.getHeader("token");
            params = new LinkedHashMap<>();
            for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
            readBody(request);
            if (path.equals("imageCode.jsp")) return picture(lastPicture = state.newCode("img:" + params.get("oTime"), 4));
            if (path.startsWith("/")) return pages.answer(path, base(), user(), params);
            Object answer;
            try {
                answer = route();
            } catch (RuntimeException e) {
                answer = fail("参数错误: " + e);
            }
            return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(gson.toJson(answer));
        }
    }

    private void readBody(RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        if (type == null) return;
        String body = request.getBody().readString(StandardCharsets.UTF_8);
        try {
            if (type.startsWith("application/x-www-form-urlencoded")) {
                for (String kv : body.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            } else if (type.startsWith("multipart/")) {
                String boundary = "--" + type.replaceFirst(".*boundary=", "");
                for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                    int i = part.indexOf("\r\n\r\n");
                    if (i < 0 || !part.contains("name=\"")) continue;
                    String head = part.substring(0, i);
                    String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                    String value = part.substring(i + 4).replaceFirst("\r\n$", "");
                    params.put(name, head.contains("filename=") ? "file:" + value.length() : value);
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A parameter as the app meant it: ParamEncoder's Base64 undone, except for the plain ones. */
    private String p(String name) {
        String v = params.get(name);
        if (v == null || name.equals("oTime") || name.equals("oldAccount") || v.startsWith("file:")) return v;
        if (name.equals("token") && state.byToken(v) != null) return v;
        try {
            return new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    private double num(String name) {
        String v = p(name);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private int page(String name, int def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private StubState.User user() {
        StubState.User u = state.byToken(headerToken);
        return u != null ? u : state.byToken(p("token"));
    }

    private static Map<String, Object> ok(Object data, String message) {
        return map("state", "0", "message", message, "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("state", "1", "message", message);
    }

    private <T> List<T> paged(List<T> all, String indexName) {
        int size = page("pageSize", 10), index = page(indexName, 1);
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private MockResponse picture(String code) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 100, 36);
        g.setColor(java.awt.Color.BLUE);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 22));
        g.drawString(code, 18, 26);
        g.dispose();
        return png(img);
    }

    /** A picture as the PNG answer that an image request gets. */
    static MockResponse png(java.awt.image.BufferedImage img) {
        Buffer out = new Buffer();
        try {
            javax.imageio.ImageIO.write(img, "png", out.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(out);
    }

    private Object route() {
        String key = path.replaceFirst("^(bihuex/|ex/trade/)", "");
        switch (key) {
            case "user/sendSmsCode": return sendSmsCode();
            case "user/register": return register();
            case "user/login": return login();
            case "user/checkCode": return checkCode();
            case "user/setPassword": return setPassword();
            case "user/getAllNational": return nationals();
            case "user/getUpdateLog": return ok(state.updateLog, "");
            case "trade/getCoinInfo": case "trade/getCoinMarket": return markets(false);
            case "trade/getOptionalMarket": return markets(true);
            case "trade/smallKline": return smallKline();
            case "trade/noticeTitles": return ok(map("noticeTitles", paged(state.notices, "pageIndex")), "");
            case "trade/noticeDetail": return noticeDetail();
            case "trade/home": return home();
            case "trade/homeCharts": return homeCharts();
            case "versionUpdate/androidVersion": return version();
            case "CurrencyAction_getPublishCurrencyPoundage": return poundage();
            case "bankcard/banks": return banks();
            case "c2c/order/currencys": return c2cCurrencies();
            case "c2c/order/conf": return c2cConf();
            case "cfd/currency": return cfdCurrencies();
            case "cfd/closeAndTime": return cfdTicks();
            case "cfd/trade/record": return cfdRecords();
            case "proList": return proList();
            case "converPro": return converPro();
            case "subPro": return subPro();
            case "user/checkLoginGoogleCode": return checkLoginGoogle();
            case "bonus/info": return bonusInfo();
            default:
        }
        // the mine tab asks signed out too, with an empty token: a guest has no info and no session to end
        if (key.equals("user/getUserInfor") && nz(p("token")).isEmpty()) return ok(null, "");
        StubState.User u = user();
        if (u == null) return map("state", "-1", "message", "登录已失效，请重新登录");
        switch (key) {
            case "user/getUserInfor": return userInfo(u);
            case "user/logout": u.token = null; return ok(null, "退出成功");
            case "user/editPassword": return editPassword(u);
            case "user/sendPwdSmsCode": state.newCode(u.account()); return ok(null, "验证码已发送");
            case "user/setTransPassword": return setTransPassword(u);
            case "user/realNameExamine": return realName(u);
            case "user/state": return userState(u);
            case "user/sendCode": return sendCode(u);
            case "user/checkUserAccount": return checkUserAccount(u);
            case "user/changeUserAccount": return changeUserAccount(u);
            case "user/bandDindMobile": case "user/bandDindEmail": return bind(u);
            case "user/createGoogleCode": return createGoogle(u);
            case "user/bingGoogleAuth": return bindGoogle(u);
            case "user/closeGoogleAuth": return closeGoogle(u);
            case "user/updateGoogleIsOpen": u.googleOpen = "true".equals(p("googleAuthIsOpen")) || "1".equals(p("googleAuthIsOpen")); return ok(null, "设置成功");
            case "bankcard/checkBankcard": return ok(bankcard(u), "");
            case "bankcard/addBankcard": case "bankcard/updateBankcard": return saveBankcard(u);
            case "user/getAllAssets": return ok(map("assetConvert", convert(u), "assetsList", assets(u)), "");
            case "user/goWithdrawToken": return withdrawInfo(u);
            case "trade/doWithdrawToken": return withdraw(u);
            case "user/getCurrencyRecords": return currencyRecords(u);
            case "trade/getCurrencyDetail": return currencyDetail(u);
            case "user/rechargeToken": return ok(map("address", address(u, state.coin(page("currencyId", 1))), "tag", "" + u.id), "");
            case "bitgoe/inGold": return inGold(u);
            case "user/getBitgoeInfo": return ok(map("skipUrl", base() + "/bitgoe?user=" + u.id), "");
            case "user/getBitgoeAmount": return bitgoeAmount(u);
            case "user/getAllUnlock": return ok(paged(u.unlocks, "pageIndex"), "");
            case "user/updateOptionalStatus": return optional(u);
            case "trade/trade": return trade(u);
            case "user/getEntrustRecords": return entrusts(u);
            case "user/getEntrustRecordDetail": return entrustDetail(u);
            case "trade/revokeEntrustRecords": return revoke(u);
            case "user/getTransRecords": return deals(u);
            case "user/getMyReward": return reward(u);
            case "user/exchangeCenter": return ok(map("balance", candy(u), "convert", exchangeRule()), "");
            case "user/exchange": return exchange(u);
            case "user/exchangeLog": return ok(paged(u.exchanges, "pageIndex"), "");
            case "volunteer/inviteRecord": return ok(map("list", invitees(u)), "");
            case "volunteer/amountRecord": return ok(map("list", commissions(u)), "");
            case "volunteer/info": return volunteerInfo(u);
            case "volunteer/apply": return volunteerApply(u);
            case "bonus/balance": return ok(fmt(StubState.spoHeld(u), 2), "");
            case "bonus/miningRecord": return ok(u.mining, "");
            case "c2c/account": return c2cAccount(u);
            case "c2c/order/add": return c2cAdd(u);
            case "c2c/order/list": return c2cList(u);
            case "c2c/order/detail": return c2cDetail(u);
            case "c2c/order/pay": return c2cPay(u);
            case "cfd/account": return cfdAccount(u);
            case "cfd/transfer": return cfdTransfer(u);
            case "cfd/transfer/record": return ok(paged(u.transfers, "pageNum"), "");
            case "cfd/apply": return cfdApply(u);
            case "cfd/myPositions": return cfdPositions(u);
            case "cfd/unwind": return cfdClose(u);
            case "cfd/modifyLoseAndProfit": return cfdStops(u);
            case "cfd/unwind/list": return cfdClosed(u);
            default: return fail("未知接口: " + path);
        }
    }

    // ---- accounts

    private Object sendSmsCode() {
        String account = p("account");
        StubState.User u = state.byAccount(account);
        if ("0".equals(p("type"))) {
            String img = state.codes.get("img:" + params.get("oTime"));
            if (img == null || !img.equalsIgnoreCase(p("imgCode"))) return fail("图形验证码错误");
            if (u != null) return fail("该账号已注册");
        } else if (u == null) {
            return fail("账号不存在");
        }
        state.newCode(account);
        return ok(null, "1".equals(p("voice")) ? "语音验证码已发送" : "验证码已发送");
    }

    private Object register() {
        String account = p("account");
        if (!state.checkCode(account, p("code"))) return fail("验证码错误");
        if (state.byAccount(account) != null) return fail("该账号已注册");
        state.codes.remove(account);
        boolean mail = account.contains("@");
        StubState.User u = state.addUser(mail ? account : null, mail ? null : account, p("password"));
        for (StubState.User i : state.users) if (i.inviteCode.equalsIgnoreCase(p("inviteCode"))) u.inviter = i;
        u.rewards.add(map("amount", "100", "createTime", u.regTime, "symbol", "CANDY", "type", "注册奖励"));
        if (u.inviter != null) u.inviter.rewards.add(0, map("amount", "50", "createTime", u.regTime, "symbol", "CANDY", "type", "邀请奖励"));
        return ok(null, "注册成功");
    }

    private Object login() {
        StubState.User u = state.byAccount(p("account"));
        if (u == null || !u.password.equals(p("password"))) return fail("账号或密码错误");
        boolean google = u.googleSecret != null && u.googleOpen;
        String token = state.newToken();
        if (google) u.pendingToken = token; else u.token = token;
        return ok(map("token", token, "userId", String.valueOf(u.id), "googleAuthIsOpen", google), "登录成功");
    }

    private Object checkLoginGoogle() {
        String token = p("token");
        for (StubState.User u : state.users) {
            if (token.equals(u.pendingToken) || token.equals(u.token)) {
                if (!googleOk(u.googleSecret, p("googleCode"))) return fail("谷歌验证码错误");
                u.token = token;
                u.pendingToken = null;
                return ok(null, "验证成功");
            }
        }
        return map("state", "-1", "message", "登录已失效，请重新登录");
    }

    private Object checkCode() {
        if (!state.checkCode(p("account"), p("code"))) return fail("验证码错误");
        String ticker = state.newToken();
        state.signs.put(ticker, p("account"));
        return ok(map("ticker", ticker), "验证成功");
    }

    private Object setPassword() {
        String account = state.signs.get(p("ticker"));
        StubState.User u = state.byAccount(account);
        if (u == null) return fail("验证已过期，请重新获取验证码");
        String psw = p(params.containsKey("newPassword") ? "newPassword" : "password");
        if (params.containsKey("newPassword2") && !psw.equals(p("newPassword2"))) return fail("两次密码不一致");
        u.password = psw;
        state.signs.remove(p("ticker"));
        return ok(null, "密码设置成功");
    }

    private Object userInfo(StubState.User u) {
        return ok(map("transPassState", u.tradePassword == null ? "0" : "1", "realNameState", String.valueOf(u.realNameState),
                "mobileAuth", u.mobile != null, "mailAuth", u.email != null, "googleSecretAuth", u.googleSecret != null,
                "mobile", u.mobile == null ? "" : u.mobile, "email", u.email == null ? "" : u.email,
                "googleAuthIsOpen", String.valueOf(u.googleSecret != null && u.googleOpen), "reason", u.reason,
                "customerInfoVo", u.realName == null ? "" : gson.toJson(map("national", u.national, "idCardType", "中国".equals(u.national) ? "身份证" : "护照",
                        "realName", u.realName, "idCardNo", u.idNumber)),
                "checkBankcard", bankcard(u)), "");
    }

    private Object editPassword(StubState.User u) {
        if (!u.password.equals(p("password"))) return fail("原密码错误");
        if (!p("newPassword").equals(p("newPassword2"))) return fail("两次密码不一致");
        u.password = p("newPassword");
        return ok(null, "修改成功");
    }

    private Object setTransPassword(StubState.User u) {
        if (!state.checkCode(u.account(), p("code"))) return fail("验证码错误");
        if (!p("newPassword").equals(p("newPassword2"))) return fail("两次密码不一致");
        u.tradePassword = p("newPassword");
        u.ppwToken = null;
        return ok(null, "交易密码设置成功");
    }

    private Object nationals() {
        return ok(map("countryList", Collections.singletonList(map("id", 1, "nationality", "中国")),
                "cardList", java.util.Arrays.asList(map("key", "身份证", "value", "ID_CARD"), map("key", "护照", "value", "PASSPORT"))), "");
    }

    /** A complete submission waits for the platform's review (approveIdentity); an incomplete one is refused at once. */
    private Object realName(StubState.User u) {
        if (u.realNameState == 2) return fail("已通过实名认证");
        if (u.realNameState == 1) return fail("实名认证审核中");
        String name = p("realName"), id = p("IDnumber");
        boolean photos = p("p1") != null && p("p2") != null && p("p3") != null;
        if (name == null || name.isEmpty() || id == null || id.isEmpty() || !photos) {
            u.realNameState = 3;
            u.reason = "资料不完整";
        } else {
            u.realNameState = 1;
            u.reason = "";
            u.realName = name;
            u.idNumber = id;
            u.national = "1".equals(p("nationalId")) ? "中国" : p("nationalId");
        }
        return map("state", "0", "message", "提交成功", "obj", new ArrayList<>());
    }

    private Object userState(StubState.User u) {
        String[] status = {"NONE", "WAITING", "PASS", "NOT_PASS"};
        String ppw = p("ppwToken");
        return ok(map("idInfoStatus", status[u.realNameState], "idInfoRejectReason", u.realNameState == 3 ? u.reason : "",
                "hasPayPwd", u.tradePassword != null, "checkPpwToken", ppw != null && ppw.equals(u.ppwToken),
                "googleSecretAuth", u.googleSecret != null, "mobile", u.mobile == null ? "" : u.mobile,
                "email", u.email == null ? "" : u.email), "");
    }

    /** A NEW_ type goes to the account given (the one being bound); any other to the user's own phone or email. */
    private Object sendCode(StubState.User u) {
        String type = p("sendType");
        String account = type.startsWith("NEW_") ? p("account") : own(u, type);
        if (account == null || account.isEmpty()) return fail("未绑定该账号");
        state.newCode(account);
        return ok(null, "验证码已发送");
    }

    private static String own(StubState.User u, String type) {
        return type.contains("EMAIL") ? u.email : u.mobile;
    }

    private Object checkUserAccount(StubState.User u) {
        String old = p("oldAccount");
        if (!old.equals(u.email) && !old.equals(u.mobile)) return fail("账号不匹配");
        if (!state.checkCode(own(u, p("type")), p("code"))) return fail("验证码有误");
        String sign = state.newToken();
        state.signs.put(sign, u.account());
        return ok(map("sign", sign), "验证成功");
    }

    private Object changeUserAccount(StubState.User u) {
        String account = p("newAccount");
        if (!u.account().equals(state.signs.get(p("sign")))) return fail("请先验证原账号");
        if (!state.checkCode(account, p("code"))) return fail("验证码有误");
        if (state.byAccount(account) != null) return fail("该账号已被使用");
        if (account.contains("@")) u.email = account; else u.mobile = account;
        state.signs.remove(p("sign"));
        return ok(null, "修改成功");
    }

    private Object bind(StubState.User u) {
        boolean mail = path.endsWith("Email");
        String account = p(mail ? "email" : "mobile");
        if (state.byAccount(account) != null) return fail("该账号已被使用");
        if (!state.checkCode(account, p(mail ? "emailCode" : "mobileCode"))) return fail("新账号验证码有误");
        String own = mail ? u.mobile : u.email;
        if (own != null && !state.checkCode(own, p(mail ? "mobileCode" : "emailCode"))) return fail("原账号验证码有误");
        if (mail) u.email = account; else u.mobile = account;
        return ok(null, "绑定成功");
    }

    private Object createGoogle(StubState.User u) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 16; i++) s.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(state.random.nextInt(32)));
        u.pendingSecret = s.toString();
        return ok(map("secret", u.pendingSecret, "qrCode", "otpauth://totp/" + u.account() + "?secret=" + u.pendingSecret), "");
    }

    private boolean codeOfSendType(StubState.User u) {
        return state.checkCode(own(u, p("sendType")), p("code"));
    }

    private Object bindGoogle(StubState.User u) {
        if (!googleOk(u.pendingSecret, p("googleCode"))) return fail("谷歌验证码错误");
        if (!codeOfSendType(u)) return fail("验证码错误");
        u.googleSecret = u.pendingSecret;
        u.pendingSecret = null;
        u.googleOpen = false;
        return ok(null, "绑定成功");
    }

    private Object closeGoogle(StubState.User u) {
        if (!googleOk(u.googleSecret, p("googleCode"))) return fail("谷歌验证码错误");
        if (!codeOfSendType(u)) return fail("验证码错误");
        u.googleSecret = null;
        u.googleOpen = false;
        return ok(null, "解绑成功");
    }

    private Map<String, Object> bankcard(StubState.User u) {
        String owner = nz(u.realName);
        return map("hasBankcard", u.cardNumber != null, "volunteerStatus", u.volunteer ? "YES" : "NO", "realName", owner,
                "bankcard", map("cardNumber", nz(u.cardNumber), "bankName", nz(u.bankName), "cardOwner", owner, "subBankName", nz(u.subBankName)));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private Object banks() {
        List<Object> list = new ArrayList<>();
        for (String b : new String[]{"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "招商银行"}) list.add(map("bankName", b));
        return ok(list, "");
    }

    private Object saveBankcard(StubState.User u) {
        if (u.realNameState != 2) return fail("请先完成实名认证");
        u.bankName = p("bankName");
        u.cardNumber = p("cardNumber");
        u.subBankName = p("subBankName");
        return ok(null, "保存成功");
    }

    // ---- assets

    private Map<String, Object> convert(StubState.User u) {
        Map<String, Object> out = new LinkedHashMap<>();
        double avail = 0, frozen = 0;
        for (Map.Entry<String, double[]> e : u.balances.entrySet()) {
            avail += e.getValue()[0] * state.cny(e.getKey());
            frozen += e.getValue()[1] * state.cny(e.getKey());
        }
        for (StubState.Coin c : state.coins) {
            double rate = state.cny(c.symbol);
            if (rate == 0) continue;
            out.put(c.symbol, map("convertSymbol", c.symbol, "available", fmt(avail / rate, c.precision),
                    "frozen", fmt(frozen / rate, c.precision), "total", fmt((avail + frozen) / rate, c.precision),
                    "totalCny", fmt(avail + frozen, 2)));
        }
        return out;
    }

    private List<Object> assets(StubState.User u) {
        List<Object> list = new ArrayList<>();
        for (StubState.Coin c : state.coins) {
            double[] b = u.bal(c.symbol);
            list.add(map("imageUrl", "", "number", c.symbol, "lockAssets", fmt(b[1], c.precision),
                    "totalAssets", fmt(b[0] + b[1], c.precision), "currencyId", c.id, "usedAssets", fmt(b[0], c.precision),
                    "tbState", "1", "cbState", "1", "bofuAssets", fmt(u.locked.getOrDefault(c.symbol, 0.0), c.precision), "hasTag", false));
        }
        return list;
    }

    private String address(StubState.User u, StubState.Coin c) {
        return String.format("%s%08x%08x", c.symbol.equals("BTC") ? "1" : "0x", u.id * 7919, c.id * 104729 + u.id);
    }

    private Map<String, Object> record(StubState.User u, StubState.Coin c, String type, double qty, double fee, String status, String address) {
        return map("id", String.valueOf(++state.nextId), "type", type, "symbol", c.symbol, "imageUrl", "", "currencyId", c.id,
                "num", fmt(qty, c.precision), "quantity", fmt(qty, c.precision), "realGet", fmt(qty - fee, c.precision),
                "poundage", fmt(fee, c.precision), "state", status, "address", address, "time", System.currentTimeMillis(),
                "hash", Long.toHexString(state.random.nextLong()) + Long.toHexString(state.random.nextLong()),
                "orderNum", "T" + System.currentTimeMillis(), "remark", "");
    }

    private Object withdrawInfo(StubState.User u) {
        StubState.Coin c = state.coin(page("currencyId", 1));
        return ok(map("usedAssets", fmt(u.bal(c.symbol)[0], c.precision), "precision", c.precision,
                "theMin", plain(c.min), "poundage", plain(c.fee)), "");
    }

    private Object withdraw(StubState.User u) {
        StubState.Coin c = state.coin(page("currencyId", 1));
        double qty = num("quantity");
        if (u.tradePassword == null || !u.tradePassword.equals(p("transPassword"))) return fail("交易密码错误");
        if (u.googleSecret != null && !googleOk(u.googleSecret, p("googleCode"))) return fail("谷歌验证码错误");
        if (qty < c.min) return fail("提币数量不能小于" + c.min);
        if (withdrawnToday(u, c) + qty > c.dayMax) return fail("超出单日提币上限" + plain(c.dayMax));
        double[] b = u.bal(c.symbol);
        if (b[0] < qty) return fail("可用余额不足");
        b[0] -= qty;
        String to = p("purseAddress") + (p("tag") == null || p("tag").isEmpty() ? "" : " " + p("tag"));
        u.records.add(0, record(u, c, "0", qty, c.fee, "WAITING_AUDIT", to));
        feed.balances();
        return ok(map("usedAssets", fmt(b[0], c.precision)), "提币申请已提交");
    }

    private static double withdrawnToday(StubState.User u, StubState.Coin c) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new java.util.Date());
        double sum = 0;
        for (Map<String, Object> r : u.records) {
            if ("0".equals(r.get("type")) && c.symbol.equals(r.get("symbol")) && today.equals(day.format(new java.util.Date((Long) r.get("time"))))) {
                sum += Double.parseDouble((String) r.get("num"));
            }
        }
        return sum;
    }

    private Object currencyRecords(StubState.User u) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> r : u.records) {
            String cur = p("currId");
            if (!r.get("type").equals(p("type")) || cur != null && !cur.isEmpty() && !String.valueOf(r.get("currencyId")).equals(cur)) continue;
            String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date((Long) r.get("time")));
            if (!groups.containsKey(month)) groups.put(month, new ArrayList<>());
            groups.get(month).add(r);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet()) out.add(map("groupTime", e.getKey(), "recordLog", e.getValue()));
        return ok(paged(out, "pageIndex"), "");
    }

    private Object currencyDetail(StubState.User u) {
        for (Map<String, Object> r : u.records) if (r.get("id").equals(p("id"))) return ok(r, "");
        return fail("记录不存在");
    }

    /** The bitgoe account's value (held in CNY) in the coin asked for. */
    private Object bitgoeAmount(StubState.User u) {
        StubState.Coin c = state.coin(p("coinName"));
        return ok(map("result", map("amount", StubState.round(u.bitgoe / state.cny(c.symbol), c.precision))), "");
    }

    /** Imports coins paid for out of the bitgoe account into the spot account. */
    private Object inGold(StubState.User u) {
        StubState.Coin c = state.coin(p("coinName"));
        double amount = num("amount");
        if (c == null || amount <= 0) return fail("数量错误");
        double cost = amount * state.cny(c.symbol);
        if (u.bitgoe < cost - 1e-9) return fail("bitgoe余额不足");
        u.bitgoe = Math.max(0, u.bitgoe - cost);
        u.bal(c.symbol)[0] += amount;
        u.records.add(0, record(u, c, "1", amount, 0, "SUCCESS", "bitgoe"));
        feed.balances();
        return map("state", "0", "message", "导入成功");
    }

    // ---- markets

    private Map<String, Object> currency(StubState.Pair p, StubState.User u) {
        double[] day = StubState.day(p);
        String price = fmt(StubState.last(p), p.pricePrecision);
        return map("currName", p.base, "quoteCurrName", p.quote, "newPrice", price, "rose", plain(StubState.rose(p)),
                "currPrecision", p.amountPrecision, "quotePrecision", p.pricePrecision, "minAmount", plain(p.minAmount),
                "high", fmt(day[1], p.pricePrecision), "low", fmt(day[2], p.pricePrecision), "volume", fmt(day[3], p.amountPrecision),
                "cnyPrice", fmt(state.cny(p.base), 2), "quoteCnyPrice", fmt(state.cny(p.quote), 4), "exchangeId", p.id,
                "currId", state.coin(p.base).id, "optionalStatus", u != null && Boolean.TRUE.equals(u.optional.get(p.id)),
                "imgUrl", "", "feeRate", plain(p.feeRate), "allowedTrade", true, "id", p.id,
                "currentPrecision", p.amountPrecision, "precision", p.pricePrecision, "amount", fmt(day[3], p.amountPrecision));
    }

    private Object markets(boolean optional) {
        StubState.User u = user();
        if (optional && u == null) return map("state", "-1", "message", "登录已失效，请重新登录");
        List<Object> tabs = new ArrayList<>();
        for (StubState.Pair p : state.pairs) {
            boolean seen = false;
            for (Object t : tabs) seen |= ((Map) t).get("symbol").equals(p.quote);
            if (!seen) tabs.add(map("currencyId", state.coin(p.quote).id, "symbol", p.quote, "marketSortParam", tabs.size()));
        }
        String market = p("currName");
        if (market == null || market.isEmpty()) market = (String) ((Map) tabs.get(0)).get("symbol");
        Map<String, List<Object>> parts = new LinkedHashMap<>();
        for (StubState.Pair p : state.pairs) {
            if (optional ? !Boolean.TRUE.equals(u.optional.get(p.id)) : !p.quote.equalsIgnoreCase(market)) continue;
            if (!parts.containsKey(p.partition)) parts.put(p.partition, new ArrayList<>());
            parts.get(p.partition).add(currency(p, u));
        }
        List<Object> partitions = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : parts.entrySet()) {
            partitions.add(map("name", e.getKey(), "introduction", e.getKey() + "交易区", "partitionType", String.valueOf(partitions.size()), "currencys", e.getValue()));
        }
        return ok(map("marketVo", tabs, "partitions", partitions), "");
    }

    private Object optional(StubState.User u) {
        StubState.Pair p = state.pair(page("id", 0));
        if (p == null) p = state.pair(p("exchangeSymbol"));
        if (p == null) return fail("交易对不存在");
        boolean on = !Boolean.TRUE.equals(u.optional.get(p.id));
        u.optional.put(p.id, on);
        return ok(map("optionalStatus", on), on ? "添加自选成功" : "已取消自选");
    }

    private Object smallKline() {
        StubState.Pair p = state.pair(p("baseCurrency") + "/" + p("quoteCurrency"));
        if (p == null) return fail("交易对不存在");
        List<Object> out = new ArrayList<>();
        for (double[] k : StubState.candles(p.trades, 3600000L)) out.add(map("time", (long) k[0], "price", k[4]));
        return ok(out, "");
    }

    private Object noticeDetail() {
        for (Map<String, Object> n : state.notices) {
            if (n.get("id").equals(p("id"))) return ok(map("noticeTitle", n.get("title"), "notice", n.get("notice"), "createtime", n.get("publishTime")), "");
        }
        return fail("公告不存在");
    }

    private Object home() {
        StubState.User u = user();
        StubState.Pair first = state.pairs.get(0);
        List<Object> markets = new ArrayList<>();
        for (StubState.Pair p : state.pairs) if (p.quote.equals(first.quote)) markets.add(currency(p, u));
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> b : state.banners) {
            Map<String, Object> page = new LinkedHashMap<>(b);
            page.put("imgUrl", base() + "/h5/banner" + (banners.size() + 1));
            page.put("img", page.get("imgUrl") + ".png");
            banners.add(page);
        }
        return ok(map("currName", first.quote, "currentPrecision", String.valueOf(first.amountPrecision), "bannerImgs", banners,
                "notices", state.notices, "markets", markets,
                "assets", map("assetConvert", u == null ? new LinkedHashMap<>() : convert(u))), "");
    }

    private Object homeCharts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (StubState.Pair p : state.pairs) {
            Map<String, Object> c = currency(p, user());
            c.put("currName", p.name());
            list.add(c);
        }
        final String type = p("chartsType");
        Collections.sort(list, (a, b) -> "trade".equals(type)
                ? Double.compare(Double.parseDouble((String) b.get("amount")), Double.parseDouble((String) a.get("amount")))
                : Double.compare(Double.parseDouble((String) a.get("rose")), Double.parseDouble((String) b.get("rose"))) * ("fall".equals(type) ? 1 : -1));
        return ok(map("marketCharts", list), "");
    }

    /** A rate as a plain number of percent: 0.002 gives "0.2", 0.2 gives "20". */
    private static String percent(double rate) {
        return java.math.BigDecimal.valueOf(rate).movePointRight(2).stripTrailingZeros().toPlainString();
    }

    private Object version() {
        return ok(map("newestVersion", state.releaseCode, "lowerVersion", state.lowestCode, "versionString", state.releaseName,
                "note", state.releaseNote, "url", base() + "/app.apk"), "");
    }

    /** Each coin's fees and withdrawal limits; its trading fee is that of the first pair that trades it. */
    private Object poundage() {
        List<Object> list = new ArrayList<>();
        for (StubState.Coin c : state.coins) {
            double rate = 0;
            for (StubState.Pair p : state.pairs) if (rate == 0 && (p.base.equals(c.symbol) || p.quote.equals(c.symbol))) rate = p.feeRate;
            list.add(map("number", c.symbol, "tb", "", "tbsxf", plain(c.fee),
                    "jysxf", percent(rate) + "%",
                    "dbzd", plain(c.min), "drzg", plain(c.dayMax)));
        }
        return map("state", "6", "message", "", "obj", list);
    }

    /** The shop's products; a red packet offered to the signed-in user goes out once with them. */
    private Object proList() {
        StubState.User u = user();
        boolean red = u != null && u.redPacket;
        if (red) u.redPacket = false;
        return ok(map("list", state.projects, "keyList", state.projects, "redEvpStatus", red), "");
    }

    /** The shop's intro rows: the products, each with its served page, whose button exchanges it. */
    private Object converPro() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> pr : state.projects) {
            Map<String, Object> row = new LinkedHashMap<>(pr);
            row.put("url", base() + "/h5/product" + pr.get("id"));
            list.add(row);
        }
        return ok(map("list", list), "");
    }

    private Object subPro() {
        String id = params.get("subId");
        for (Map<String, Object> pr : state.projects) if (String.valueOf(pr.get("id")).equals(id)) return ok(map("result", pr), "");
        return fail("商品不存在");
    }

    // ---- trading

    private Object trade(StubState.User u) {
        StubState.Pair p = state.pair(p("exName"));
        if (p == null) return fail("交易对不存在");
        if (u.tradePassword == null) return fail("请先设置交易密码");
        String ppw = p("ppwToken");
        if (!(ppw != null && ppw.equals(u.ppwToken)) && !u.tradePassword.equals(p("transpass"))) return fail("交易密码错误");
        int type = page("type", 0);
        double price = StubState.round(num("price"), p.pricePrecision), amount = StubState.round(num("num"), p.amountPrecision);
        if (price <= 0 || amount < p.minAmount) return fail("最小交易数量为" + p.minAmount);
        double need = type == 0 ? price * amount : amount;
        if (u.bal(type == 0 ? p.quote : p.base)[0] < need) return fail("可用余额不足");
        if (u.ppwToken == null || !u.ppwToken.equals(ppw)) u.ppwToken = state.newToken();
        List<StubState.Trade> fills = state.place(u, p, type, price, amount);
        for (StubState.Trade t : fills) mine(t);
        state.checkStops(p);
        feed.changed(p, fills);
        feed.balances();
        return ok(map("ppwToken", u.ppwToken), "委托成功");
    }

    private void mine(StubState.Trade t) {
        double spo = state.cny("SPO");
        for (StubState.Order o : new StubState.Order[]{t.buyOrder, t.sellOrder}) {
            if (o.user == state.maker || spo == 0) continue;
            double count = StubState.round(t.price * t.amount * t.pair.feeRate * state.cny(t.pair.quote) / spo, 2);
            o.user.bal("SPO")[0] += count;
            o.user.mining.add(0, map("count", plain(count), "createTime", t.time, "remark", "交易挖矿 " + t.pair.name()));
            if (o.user.inviter != null) o.user.inviter.bal("SPO")[0] += state.commission(count);
        }
    }

    private Map<String, Object> entry(StubState.Order o) {
        java.util.Date d = new java.util.Date(o.time);
        return map("id", o.id, "type", o.type, "amountSymbol", o.pair.base, "priceSymbol", o.pair.quote,
                "price", fmt(o.price, o.pair.pricePrecision), "quantity", fmt(o.num, o.pair.amountPrecision),
                "turnoverAmount", fmt(o.filled, o.pair.amountPrecision), "orderStatus", o.status,
                "date", new java.text.SimpleDateFormat("MM-dd").format(d), "time", new java.text.SimpleDateFormat("HH:mm:ss").format(d),
                "pricePrecision", o.pair.pricePrecision, "createTime", o.time);
    }

    private Object entrusts(StubState.User u) {
        String type = p("type");
        List<Object> list = new ArrayList<>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            StubState.Order o = state.orders.get(i);
            if (o.user != u) continue;
            if ("1".equals(type) && !o.status.equals("EX_ORDER_STATUS_IN")) continue;
            if ("2".equals(type) && !o.status.equals("EX_ORDER_STATUS_DONE")) continue;
            if ("3".equals(type) && !o.status.equals("EX_ORDER_STATUS_CANCEL_DONE")) continue;
            list.add(entry(o));
        }
        return ok(paged(list, "pageIndex"), "");
    }

    private StubState.Order order(StubState.User u) {
        for (StubState.Order o : state.orders) if (o.user == u && String.valueOf(o.id).equals(p("id"))) return o;
        return null;
    }

    private Object entrustDetail(StubState.User u) {
        StubState.Order o = order(u);
        if (o == null) return fail("委托不存在");
        Map<String, Object> out = entry(o);
        List<Object> fills = new ArrayList<>();
        double total = 0;
        for (StubState.Trade t : o.fills) {
            total += t.price * t.amount;
            fills.add(map("price", fmt(t.price, o.pair.pricePrecision), "quantity", fmt(t.amount, o.pair.amountPrecision),
                    "amount", fmt(t.price * t.amount, o.pair.pricePrecision), "fee", fmt((o.type == 0 ? t.amount : t.price * t.amount) * o.pair.feeRate, 8),
                    "time", t.time));
        }
        out.put("averagePrice", fmt(o.filled == 0 ? 0 : total / o.filled, o.pair.pricePrecision));
        out.put("turnover", fmt(total, o.pair.pricePrecision));
        out.put("details", fills);
        return ok(out, "");
    }

    private Object revoke(StubState.User u) {
        StubState.Order o = order(u);
        if (o == null || !o.status.equals("EX_ORDER_STATUS_IN")) return fail("该委托不可撤销");
        state.revoke(o);
        feed.changed(o.pair, null);
        feed.balances();
        return ok(null, "撤单成功");
    }

    private Object deals(StubState.User u) {
        String type = p("type");
        List<Object> list = new ArrayList<>();
        for (StubState.Pair p : state.pairs) {
            for (StubState.Trade t : p.trades) {
                for (StubState.Order o : new StubState.Order[]{t.buyOrder, t.sellOrder}) {
                    if (o == null || o.user != u || ("1".equals(type) && o.type != 0) || ("2".equals(type) && o.type != 1)) continue;
                    java.util.Date d = new java.util.Date(t.time);
                    list.add(map("type", String.valueOf(o.type), "amountSymbol", p.base, "priceSymbol", p.quote,
                            "price", fmt(t.price, p.pricePrecision), "quantity", fmt(t.amount, p.amountPrecision),
                            "pricePrecision", p.pricePrecision, "date", new java.text.SimpleDateFormat("MM-dd").format(d),
                            "time", new java.text.SimpleDateFormat("HH:mm:ss").format(d), "createTime", t.time));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare((Long) ((Map) b).get("createTime"), (Long) ((Map) a).get("createTime")));
        return ok(paged(list, "pageIndex"), "");
    }

    // ---- rewards, exchange, invite, mining

    private int candy(StubState.User u) {
        double sum = 0;
        for (Map<String, Object> r : u.rewards) if ("CANDY".equals(r.get("symbol"))) sum += Double.parseDouble((String) r.get("amount"));
        for (Map<String, Object> e : u.exchanges) sum -= ((Number) e.get("exchangeUsed")).doubleValue();
        return (int) sum;
    }

    private Map<String, Object> exchangeRule() {
        return map("exchangeScale", plain(state.exchangeScale), "toSymbol", "SPO", "exchangeMul", state.exchangeMul,
                "rule", "每" + state.exchangeMul + "个糖果可兑换" + plain(state.exchangeMul * state.exchangeScale) + "个SPO");
    }

    private Object reward(StubState.User u) {
        double total = 0;
        for (Map<String, Object> r : u.rewards) total += Double.parseDouble((String) r.get("amount"));
        return ok(map("totalAward", fmt(total, 2), "rewardLog", paged(u.rewards, "pageIndex")), "");
    }

    private Object exchange(StubState.User u) {
        int amount = (int) num("indium");
        if (amount <= 0 || amount % state.exchangeMul != 0) return fail("兑换数量必须是" + state.exchangeMul + "的整数倍");
        if (amount > candy(u)) return fail("糖果余额不足");
        double get = amount * state.exchangeScale;
        u.bal("SPO")[0] += get;
        u.exchanges.add(0, map("createTime", System.currentTimeMillis(), "exchangeGet", fmt(get, 2), "exchangeUsed", amount,
                "state", 1, "symbol", "SPO"));
        feed.balances();
        return ok(map("balance", candy(u)), "兑换成功");
    }

    private List<Object> invitees(StubState.User u) {
        List<Object> list = new ArrayList<>();
        for (StubState.User i : state.users) if (i.inviter == u) list.add(map("inviteeAccount", i.account(), "regTime", i.regTime, "hasTrade", !i.mining.isEmpty()));
        return list;
    }

    private List<Object> commissions(StubState.User u) {
        List<Object> list = new ArrayList<>();
        for (StubState.User i : state.users) {
            if (i.inviter != u) continue;
            for (Map<String, Object> m : i.mining) {
                list.add(map("inviteeAccount", i.account(), "createTime", m.get("createTime"), "symbol", "SPO",
                        "count", fmt(state.commission(Double.parseDouble((String) m.get("count"))), 2), "status", "已发放"));
            }
        }
        return list;
    }

    private Object volunteerInfo(StubState.User u) {
        double sum = 0;
        for (Object c : commissions(u)) sum += Double.parseDouble((String) ((Map) c).get("count"));
        return ok(map("inviteNumber", String.valueOf(invitees(u).size()), "volunteerCnyAmount", fmt(sum * state.cny("SPO"), 2),
                "volunteerRate", percent(state.commissionRate), "inviteCode", u.inviteCode, "inviteLink", base() + "/invite?code=" + u.inviteCode), "");
    }

    private Object volunteerApply(StubState.User u) {
        if (u.realNameState != 2) return fail("请先完成实名认证");
        if (u.volunteer) return fail("您已是志愿者");
        u.volunteer = true;
        return ok(null, "申请成功");
    }

    private Object bonusInfo() {
        double total = 0, locked = 0, yesterday = 0;
        long from = System.currentTimeMillis() - 86400000L;
        for (StubState.User u : state.users) {
            if (u == state.maker) continue;
            total += StubState.spoHeld(u);
            locked += u.bal("SPO")[1] + u.locked.getOrDefault("SPO", 0.0);
            for (Map<String, Object> m : u.mining) if ((Long) m.get("createTime") > from) yesterday += Double.parseDouble((String) m.get("count"));
        }
        return ok(map("circulationCount", (long) total, "destroyCount", (long) state.destroyed, "lockCount", (long) locked,
                "waitingCount", (long) (total - locked), "yesterdayCount", (long) yesterday), "");
    }

    // ---- C2C (the stand-in acts as the dealer)

    private Object c2cCurrencies() {
        return ok(Collections.singletonList(map("symbol", "USDT", "precise", 2, "tradeMinLimit", state.c2cMin, "tradeMaxLimit", state.c2cMax)), "");
    }

    private Object c2cConf() {
        return ok(map("BUY_PRICE", fmt(state.c2cBuyPrice, 2), "SELL_PRICE", fmt(state.c2cSellPrice, 2), "BUY_PRICE_ENABLE", true, "SELL_PRICE_ENABLE", true,
                "hasSystemBankcard", true, "precise", 2, "serviceTime", "09:00-21:00", "min", state.c2cMin, "max", state.c2cMax), "");
    }

    private Object c2cAccount(StubState.User u) {
        double[] b = u.bal(p("symbol"));
        return ok(map("availableAmount", fmt(b[0], 2), "frozenAmount", fmt(b[1], 2)), "");
    }

    private Object c2cAdd(StubState.User u) {
        if (u.realNameState != 2) return fail("请先完成实名认证");
        if (u.cardNumber == null) return fail("请先绑定银行卡");
        boolean buy = "BUY".equals(p("type"));
        double count = num("count");
        if (count < state.c2cMin || count > state.c2cMax) return fail("交易数量须在" + plain(state.c2cMin) + "到" + plain(state.c2cMax) + "之间");
        double[] b = u.bal(p("symbol"));
        if (!buy) {
            if (u.tradePassword == null || !u.tradePassword.equals(p("payPassword"))) return fail("交易密码错误");
            if (b[0] < count) return fail("可用余额不足");
            b[0] -= count;
            b[1] += count;
        }
        // the money is rounded half up to cents, as the order form shows it
        double money = StubState.round(count * (buy ? state.c2cBuyPrice : state.c2cSellPrice), 2);
        Map<String, Object> o = map("id", ++state.nextId, "orderNumber", "C" + System.currentTimeMillis(), "orderType", buy ? "0" : "1",
                "symbol", p("symbol"), "count", fmt(count, 2), "amount", fmt(money, 2),
                "createTime", System.currentTimeMillis(), "orderStatus", "1",
                "cardOwner", buy ? "示例承兑商" : u.realName, "bankName", buy ? "中国工商银行" : u.bankName,
                "subBankName", buy ? "北京分行" : u.subBankName, "cardNumber", buy ? "6222000011112222" : u.cardNumber);
        o.put("countString", o.get("count"));
        o.put("amountString", o.get("amount"));
        u.c2c.add(0, o);
        feed.balances();
        return ok(map("orderId", String.valueOf(o.get("id"))), "下单成功");
    }

    private void expire(Map<String, Object> o) {
        long left = (Long) o.get("createTime") + C2C_PAY_TIME - System.currentTimeMillis();
        o.put("leftSecond", Math.max(0, left / 1000));
        if (left <= 0 && "0".equals(o.get("orderType")) && "1".equals(o.get("orderStatus"))) o.put("orderStatus", "3");
    }

    private Object c2cList(StubState.User u) {
        String status = p("status");
        String want = "EX_ORDER_STATUS_TRADE".equals(status) ? "1" : "EX_ORDER_STATUS_DONE".equals(status) ? "2"
                : "EX_ORDER_STATUS_CANCEL".equals(status) ? "3" : null;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : u.c2c) {
            expire(o);
            if (want == null || want.equals(o.get("orderStatus")) || ("1".equals(want) && "4".equals(o.get("orderStatus")))) list.add(o);
        }
        return ok(map("list", paged(list, "pageIndex")), "");
    }

    private Map<String, Object> c2cOrder(StubState.User u) {
        for (Map<String, Object> o : u.c2c) if (String.valueOf(o.get("id")).equals(p("id"))) { expire(o); return o; }
        return null;
    }

    private Object c2cDetail(StubState.User u) {
        Map<String, Object> o = c2cOrder(u);
        return o == null ? fail("订单不存在") : ok(o, "");
    }

    private Object c2cPay(StubState.User u) {
        Map<String, Object> o = c2cOrder(u);
        if (o == null || !"0".equals(o.get("orderType")) || !"1".equals(o.get("orderStatus"))) return fail("订单状态已变更");
        o.put("orderStatus", "4");
        return ok(null, "已标记转账完成，等待承兑商确认");
    }

    // ---- CFD

    private Map<String, Object> cfdCurrency(StubState.Pair p) {
        return map("symbol", p.base, "price", StubState.last(p), "change", plain(StubState.rose(p)), "precise", p.pricePrecision,
                "tradeMaxLimit", p.cfdMaxAmount, "tradeMinLimit", p.minAmount, "leverage", p.leverage, "feeRate", p.cfdFeeRate,
                "riseSpread", p.riseSpread, "fallSpread", p.fallSpread);
    }

    private Object cfdCurrencies() {
        List<Object> list = new ArrayList<>();
        for (StubState.Pair p : state.pairs) if (p.quote.equals("USDT")) list.add(cfdCurrency(p));
        return ok(list, "");
    }

    private Object cfdTicks() {
        StubState.Pair p = state.cfdPair(p("symbol"));
        if (p == null) return fail("合约不存在");
        List<Object> list = new ArrayList<>();
        for (int i = p.trades.size() - 1; i >= Math.max(0, p.trades.size() - 20); i--) {
            list.add(map("close", p.trades.get(i).price, "time", p.trades.get(i).time));
        }
        return ok(list, "");
    }

    private Object cfdRecords() {
        List<Object> list = new ArrayList<>();
        List<StubState.Position> all = new ArrayList<>(state.closed);
        for (StubState.User u : state.users) all.addAll(u.positions);
        Collections.sort(all, (a, b) -> Long.compare(b.time, a.time));
        for (StubState.Position ps : all) {
            if (!ps.symbol.equalsIgnoreCase(p("symbol"))) continue;
            list.add(map("type", ps.type, "price", fmt(ps.openPrice, state.cfdPair(ps.symbol).pricePrecision), "amount", fmt(ps.amount, 4),
                    "time", new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(ps.time))));
        }
        return ok(list, "");
    }

    /** The risk figure from which the contract rules count no risk; an account without deposit has none. */
    private static final double NO_RISK = 200;

    private Object cfdAccount(StubState.User u) {
        double deposit = 0, pnl = 0;
        for (StubState.Position ps : u.positions) {
            deposit += ps.deposit;
            pnl += StubState.pnl(ps, state.closePrice(ps));
        }
        return ok(map("totalAsset", fmt(u.cfdAvailable + deposit + pnl, 4), "availableAmount", fmt(u.cfdAvailable, 2),
                "depositAmount", fmt(deposit, 4), "profitAndLoss", fmt(pnl, 4), "unwindProfitAndLoss", fmt(u.cfdClosedPnl, 4),
                "risk", fmt(deposit == 0 ? NO_RISK : (u.cfdAvailable + deposit + pnl) / deposit * 100, 2),
                "subAccountAmount", fmt(u.bal("USDT")[0], 2)), "");
    }

    private Object cfdTransfer(StubState.User u) {
        double amount = num("amount");
        boolean in = "IN".equals(p("transferWay"));
        double[] spot = u.bal("USDT");
        if (amount <= 0 || (in ? spot[0] : u.cfdAvailable) < amount) return fail("可划转余额不足");
        spot[0] += in ? -amount : amount;
        u.cfdAvailable += in ? amount : -amount;
        u.transfers.add(0, map("amount", fmt(amount, 4), "symbol", "USDT", "time", System.currentTimeMillis(),
                "type", in ? "CFD_TRANSFER_COIN_TO_CFD" : "CFD_TRANSFER_CFD_TO_COIN"));
        feed.balances();
        return ok(null, "划转成功");
    }

    private Object cfdApply(StubState.User u) {
        StubState.Pair p = state.cfdPair(p("symbol"));
        if (p == null) return fail("合约不存在");
        StubState.Position ps = new StubState.Position();
        ps.type = "FALL".equals(p("cfdApplyType")) ? "FALL" : "RISE";
        ps.amount = num("amount");
        if (ps.amount < p.minAmount || ps.amount > p.cfdMaxAmount) return fail("开仓数量超出限制");
        ps.openPrice = StubState.round(StubState.spreadPrice(p, ps.type), p.pricePrecision);
        ps.leverage = p.leverage;
        ps.deposit = ps.openPrice * ps.amount / ps.leverage;
        ps.fee = ps.openPrice * ps.amount * p.cfdFeeRate / 100;
        if (u.cfdAvailable < ps.deposit + ps.fee) return fail("合约账户可用余额不足");
        ps.stopLose = num("stopLose");
        ps.stopProfit = num("stopProfit");
        ps.id = ++state.nextId;
        ps.user = u;
        ps.symbol = p.base;
        u.cfdAvailable -= ps.deposit + ps.fee;
        u.positions.add(0, ps);
        return ok(null, "下单成功");
    }

    private Map<String, Object> position(StubState.Position ps, double price) {
        double pnl = StubState.pnl(ps, price);
        return map("id", ps.id, "customerId", ps.user.id, "cfdCurrency", ps.symbol, "symbol", ps.symbol, "cfdApplyType", ps.type,
                "createTime", ps.time, "symbolPrice", price, "positionPrice", ps.openPrice,
                "amount", fmt(ps.amount, 4), "amountString", fmt(ps.amount, 4), "leveraged", ps.leverage,
                "depositAmount", StubState.round(ps.deposit, 4), "fee", StubState.round(ps.fee, 4), "interest", "0",
                "profitAndLoss", fmt(pnl, 4), "profitAndLossString", fmt(pnl, 4),
                "stopLose", ps.stopLose == 0 ? null : plain(ps.stopLose), "stopProfit", ps.stopProfit == 0 ? null : plain(ps.stopProfit),
                "cnyPrice", ps.openPrice, "unwindPrice", ps.closePrice, "remark", ps.remark);
    }

    private Object cfdPositions(StubState.User u) {
        List<Object> list = new ArrayList<>();
        for (StubState.Position ps : u.positions) list.add(position(ps, state.closePrice(ps)));
        return ok(paged(list, "pageNum"), "");
    }

    private StubState.Position held(StubState.User u) {
        for (StubState.Position ps : u.positions) if (String.valueOf(ps.id).equals(p("id"))) return ps;
        return null;
    }

    private Object cfdClose(StubState.User u) {
        StubState.Position ps = held(u);
        if (ps == null) return fail("持仓不存在");
        state.close(ps, state.closePrice(ps), "手动平仓");
        return ok(null, "平仓成功");
    }

    private Object cfdStops(StubState.User u) {
        StubState.Position ps = held(u);
        if (ps == null) return fail("持仓不存在");
        ps.stopLose = num("stopLose");
        ps.stopProfit = num("stopProfit");
        state.checkStops(state.cfdPair(ps.symbol));
        return ok(null, "设置成功");
    }

    private Object cfdClosed(StubState.User u) {
        List<Object> list = new ArrayList<>();
        for (StubState.Position ps : state.closed) if (ps.user == u) list.add(position(ps, ps.closePrice));
        return ok(paged(list, "pageNum"), "");
    }
}
