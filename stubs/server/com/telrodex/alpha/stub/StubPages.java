// Stand-in for the exchange's web side, for tests and local runs: the plain HTML pages and files that
// the app opens by address rather than calls, made from StubState. The banner pages (/h5/bannerN) and
// their images (/h5/bannerN.png, one solid colour each), the shop's product pages (/h5/productN, N the
// product's id), the income and invite pages (/exchange/,
// picked by the address's #/myIncome or #/invite), the pair's chart page (/bihu/, picked by its
// #bihuex_<coin><market>), the bitgoe page (/bitgoe), the invite landing page (/invite?code=) and the
// update's package (/app.apk, a placeholder). Page buttons call the JS bridge that
// BannerDetailsActivity adds as "app"; a page knows the user by the token the app sends with it.
package com.telrodex.alpha.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.telrodex.alpha.stub.StubState.fmt;
import static com.telrodex.alpha.stub.StubState.map;

class StubPages {
    private static final int[] BANNER_COLOURS = {0xE65100, 0x1565C0, 0x2E7D32, 0x6A1B9A};
    private final StubState state;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    StubPages(StubState state) {
        this.state = state;
    }

    /** Answers a request outside /mobile/: base is the server's address, u the user whose token came with it (or null). */
    MockResponse answer(String path, String base, StubState.User u, Map<String, String> params) {
        Matcher banner = Pattern.compile("/h5/banner(\\d+)(\\.png)?").matcher(path);
        int n = banner.matches() ? Integer.parseInt(banner.group(1)) : 0;
        if (n >= 1 && n <= state.banners.size()) {
            return banner.group(2) != null ? image(BANNER_COLOURS[(n - 1) % BANNER_COLOURS.length]) : html(bannerPage(n, base));
        }
        Matcher product = Pattern.compile("/h5/product(\\d+)").matcher(path);
        if (product.matches()) {
            for (Map<String, Object> pr : state.projects) if (product.group(1).equals(String.valueOf(pr.get("id")))) return html(productPage(pr));
        }
        switch (path) {
            case "/exchange/": return html(exchangePage(u, base));
            case "/bihu/": return html(chartPage());
            case "/bitgoe": return html(bitgoePage(u));
            case "/invite": return html(landingPage(params.get("code")));
            case "/app.apk": return updatePackage();
            default: return new MockResponse().setResponseCode(404).setBody("not found: " + path);
        }
    }

    // ---- pages

    private String bannerPage(int n, String base) {
        Map<String, Object> b = state.banners.get(n - 1);
        String title = (String) b.get("htmlTitle");
        StubState.Pair pair = state.pairs.get(0);
        for (StubState.Pair p : state.pairs) if (title.contains(p.name())) pair = p;
        StringBuilder s = new StringBuilder(head(title)).append("<h3>").append(esc(title)).append("</h3>");
        for (Map<String, Object> notice : state.notices) if (title.equals(notice.get("title"))) s.append(notice.get("notice"));
        s.append("<p id=\"user\"></p>");
        s.append(button(call("routerBuy", map("tradeCoin", pair.name(), "link", chartAddress(base, pair))), "交易 " + pair.name()));
        for (Map<String, Object> pr : state.projects) {
            s.append(button(call("instantBuy", map("id", pr.get("id"), "isEntity", pr.get("entity"))), "兑换 " + pr.get("name")));
        }
        s.append(button(call("transferParams", map("shareUrl", base + "/h5/banner" + n)) + ";app.shareDetail()", "分享"));
        s.append(button(call("openHtml", map("src", base + "/h5/banner" + (n % state.banners.size() + 1), "isShow", true)), "下一个活动"));
        s.append(button("app.routerBack()", "返回"));
        // the bridge hands the page the user's token; the page asks the server whose it is, sending the
        // token as the app's own requests do: a form parameter, encoded by the bridge as ParamEncoder does
        s.append("<script>var t = window.app && app.getUserName();\n"
                + "if (t && t != 'null') fetch('/mobile/bihuex/user/getUserInfor', {method: 'POST',\n"
                + "    headers: {'Content-Type': 'application/x-www-form-urlencoded'},\n"
                + "    body: 'token=' + encodeURIComponent(app.encrypt(JSON.stringify({data: t})))})\n"
                + "  .then(function (r) { return r.json(); }).then(function (j) {\n"
                + "    if (j.state == '0') document.getElementById('user').textContent = '当前用户: ' + (j.data.email || j.data.mobile);\n"
                + "  });</script>");
        return s.append("</body></html>").toString();
    }

    /** A product of the shop: its name, model and intro, and the button that exchanges it through the app. */
    private String productPage(Map<String, Object> pr) {
        String name = (String) pr.get("name");
        return head(name) + "<h3>" + esc(name) + "</h3><p>型号: " + esc((String) pr.get("model")) + "</p><p>" + esc((String) pr.get("intro")) + "</p>"
                + button(call("instantBuy", map("id", pr.get("id"), "isEntity", pr.get("entity"))), "兑换 " + name)
                + button("app.routerBack()", "返回") + "</body></html>";
    }

    /** The address of the served chart page showing the pair, as the app's own chart screen builds it. */
    private static String chartAddress(String base, StubState.Pair p) {
        return base + "/bihu/#bihuex_" + p.base + p.quote + "-dark";
    }

    /** The income (#/myIncome) and invite (#/invite) pages of the signed-in user: one page, its part picked by the address. */
    private String exchangePage(StubState.User u, String base) {
        StringBuilder s = new StringBuilder(head("Alpha"));
        if (u == null) return s.append("<p>登录已失效，请重新登录</p></body></html>").toString();
        double total = 0;
        StringBuilder rows = new StringBuilder();
        for (Map<String, Object> r : u.rewards) {
            total += Double.parseDouble((String) r.get("amount"));
            rows.append("<tr><td>").append(esc((String) r.get("type"))).append("</td><td>").append(r.get("amount")).append(' ')
                    .append(r.get("symbol")).append("</td><td>").append(date((Long) r.get("createTime"))).append("</td></tr>");
        }
        String link = base + "/invite?code=" + u.inviteCode;
        s.append("<section id=\"myIncome\"><h3>我的收益</h3><p>账户: ").append(esc(u.account())).append("</p><p>累计奖励: ")
                .append(fmt(total, 2)).append("</p><table><tr><th>类型</th><th>数量</th><th>时间</th></tr>").append(rows).append("</table></section>");
        s.append("<section id=\"invite\"><h3>邀请好友</h3><p>账户: ").append(esc(u.account())).append("</p><p>我的邀请码: <b>")
                .append(u.inviteCode).append("</b></p><p>邀请链接: ").append(esc(link)).append("</p>")
                .append(button(call("transferParams", map("shareUrl", link)) + ";app.shareDetail()", "分享邀请链接")).append("</section>");
        s.append("<script>var route = location.hash;\n"
                + "[].forEach.call(document.querySelectorAll('section'), function (s) {\n"
                + "  s.hidden = route.indexOf('/' + s.id) < 0;\n"
                + "  if (!s.hidden) document.title = s.querySelector('h3').textContent;\n"
                + "});\n"
                + "if (window.app && route.indexOf('/invite') >= 0) ").append(call("transferParams", map("shareUrl", link))).append(";</script>");
        return s.append("</body></html>").toString();
    }

    /** Hourly candles of every pair, the one the address names (#bihuex_BTCUSDT-dark) shown. */
    private String chartPage() {
        StringBuilder s = new StringBuilder(head("K线", "body{background:#131722;color:#d1d4dc}"));
        for (StubState.Pair p : state.pairs) {
            java.util.List<double[]> candles = StubState.candles(p.trades, 3600000L);
            double high = 0, low = Double.MAX_VALUE;
            for (double[] c : candles) { high = Math.max(high, c[2]); low = Math.min(low, c[3]); }
            double w = 360.0 / candles.size(), scale = high > low ? 180 / (high - low) : 0;
            s.append("<section id=\"").append(p.base).append(p.quote).append("\" hidden><h3>").append(p.name()).append(" 1小时</h3><p>最新价 ")
                    .append(fmt(StubState.last(p), p.pricePrecision)).append("</p><svg width=\"360\" height=\"200\">");
            for (int i = 0; i < candles.size(); i++) {
                double[] c = candles.get(i);
                String colour = c[4] >= c[1] ? "#26a69a" : "#ef5350";
                double x = i * w, top = 10 + (high - Math.max(c[1], c[4])) * scale;
                s.append(String.format(java.util.Locale.ROOT, "<line x1=\"%.1f\" x2=\"%.1f\" y1=\"%.1f\" y2=\"%.1f\" stroke=\"%s\"/>"
                                + "<rect x=\"%.1f\" y=\"%.1f\" width=\"%.1f\" height=\"%.1f\" fill=\"%s\"/>",
                        x + w / 2, x + w / 2, 10 + (high - c[2]) * scale, 10 + (high - c[3]) * scale, colour,
                        x + 1, top, Math.max(1, w - 2), Math.max(1, Math.abs(c[4] - c[1]) * scale), colour));
            }
            s.append("</svg></section>");
        }
        s.append("<script>var m = /_([A-Za-z0-9]+)-/.exec(decodeURIComponent(location.hash));\n"
                + "[].forEach.call(document.querySelectorAll('section'), function (s) { if (m && s.id.toUpperCase() == m[1].toUpperCase()) s.hidden = false; });</script>");
        return s.append("</body></html>").toString();
    }

    /** The user's bitgoe balance, held in CNY, and the imports from it into the exchange (AssetBuyActivity's import). */
    private String bitgoePage(StubState.User u) {
        StringBuilder s = new StringBuilder(head("BitGoe")).append("<h3>BitGoe</h3>");
        if (u == null) return s.append("<p>登录已失效，请重新登录</p></body></html>").toString();
        s.append("<p>账户: ").append(esc(u.account())).append("</p><p>bitgoe余额: ¥").append(fmt(u.bitgoe, 2)).append("</p><table>");
        for (Map<String, Object> r : u.records) {
            if ("bitgoe".equals(r.get("address"))) {
                s.append("<tr><td>").append(r.get("num")).append(' ').append(r.get("symbol")).append("</td><td>").append(date((Long) r.get("time"))).append("</td></tr>");
            }
        }
        return s.append("</table>").append(button("app.routerBack()", "返回")).append("</body></html>").toString();
    }

    /** Where an invite link leads a friend: who invites, the code to give when registering, the app to download. */
    private String landingPage(String code) {
        StringBuilder s = new StringBuilder(head("邀请注册")).append("<h3>邀请注册</h3>");
        for (StubState.User u : state.users) {
            if (u.inviteCode.equalsIgnoreCase(code == null ? "" : code)) {
                String who = u.account().replaceAll("(?<=.{3}).(?=.{3})", "*");
                return s.append("<p>").append(esc(who)).append(" 邀请您加入 Alpha</p><p>注册时填写邀请码: <b>").append(u.inviteCode)
                        .append("</b></p><p><a href=\"/app.apk\">下载 App</a></p></body></html>").toString();
            }
        }
        return s.append("<p>邀请码无效</p></body></html>").toString();
    }

    // ---- files

    /** A placeholder for the update's package: a zip (as an APK is) holding a note of what it stands for. */
    private MockResponse updatePackage() {
        Buffer out = new Buffer();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out.outputStream())) {
            zip.putNextEntry(new java.util.zip.ZipEntry("PLACEHOLDER.txt"));
            zip.write("Placeholder of the stand-in server for the app's update package.\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setHeader("Content-Disposition", "attachment; filename=\"alpha-update-placeholder.apk\"").setBody(out);
    }

    /** A banner's placeholder picture: one solid rectangle of the colour. */
    private static MockResponse image(int rgb) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(360, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, 360, 120);
        g.dispose();
        return StubServer.png(img);
    }

    // ---- HTML

    private static MockResponse html(String page) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8").setBody(page);
    }

    private static String head(String title) {
        return head(title, "");
    }

    private static String head(String title, String style) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}td,th{padding:4px 8px;text-align:left}"
                + "button{display:block;width:100%;margin:8px 0;padding:10px;border:0;border-radius:4px;background:#1565c0;color:#fff;font-size:16px}"
                + style + "</style></head><body>";
    }

    /** A bridge call with its one argument as JSON text, e.g. app.routerBuy('{"tradeCoin":"BTC/USDT","link":""}'). */
    private String call(String method, Map<String, Object> arg) {
        return "app." + method + "('" + gson.toJson(arg).replace("\\", "\\\\").replace("'", "\\'") + "')";
    }

    private static String button(String onclick, String label) {
        return "<button onclick=\"" + esc(onclick) + "\">" + esc(label) + "</button>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(millis));
    }
}
