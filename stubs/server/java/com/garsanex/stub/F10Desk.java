package com.garsanex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's F10 desk on artwork_common (funcNo "shareinfo", data {shareCode}); not the
 * exchange's. It answers [{name, content}] per section: the text of stubs/server/f10.json for the
 * artwork, and 交易信息 computed from {@link ArtMarket}. A code the market doesn't know gets none.
 */
final class F10Desk {
    static final String FUNC = "shareinfo", DATA = "stubs/server/f10.json", TRADE_INFO = "交易信息";

    private final ArtMarket market;
    private final JSONObject texts;

    private F10Desk(ArtMarket market, JSONObject texts) {
        this.market = market;
        this.texts = texts;
    }

    static void install(StandInServer server) {
        File data = StandInServer.locate(DATA);
        try {
            JSONObject texts = data == null ? new JSONObject()
                    : JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            server.onFunc(FUNC, new F10Desk(server.market(), texts)::answer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object answer(StandInServer.FuncRequest request) {
        String code = request.getDataObject().getString("shareCode");
        ArtMarket.Item it = code == null ? null : market.item(code);
        List<Map<String, String>> sections = new ArrayList<>();
        if (it == null)
            return sections;
        JSONObject own = texts.getJSONObject(code);
        if (own != null)
            for (String name : own.keySet())
                sections.add(section(name, own.getString(name)));
        long upper = it.prevClose() * 11 / 10 / ArtMarket.TICK * ArtMarket.TICK;
        long lower = (it.prevClose() * 9 / 10 + ArtMarket.TICK - 1) / ArtMarket.TICK * ArtMarket.TICK;
        sections.add(section(TRADE_INFO, "交易代码：" + code + "\n品名：" + it.name() + "\n交易单位：" + ArtMarket.LOT
                + "份\n最小变动价位：" + yuan(ArtMarket.TICK) + "元\n昨收：" + yuan(it.prevClose()) + "元\n涨跌幅限制：10%（涨停 "
                + yuan(upper) + "，跌停 " + yuan(lower) + "）\n交易时间：" + sessions()));
        return sections;
    }

    private static Map<String, String> section(String name, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("content", content);
        return m;
    }

    private static String sessions() {
        StringBuilder b = new StringBuilder();
        for (short[] s : ArtMarket.SESSIONS)
            b.append(b.length() == 0 ? "" : "，").append(String.format("%d:%02d-%d:%02d", s[0] / 60, s[0] % 60, s[1] / 60, s[1] % 60));
        return b.toString();
    }

    private static String yuan(long price) {
        return String.format("%.2f", (double) price / ArtMarket.PRICE_UNIT);
    }
}
