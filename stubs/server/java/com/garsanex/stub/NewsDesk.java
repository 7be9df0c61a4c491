package com.garsanex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's news desk on artwork_common, for tests and local runs of the app; not the
 * exchange's server. Over the bulletins and news items in stubs/server/news.json it answers
 * <ul>
 * <li>bulletinImg: [{img, link}], the paths made URLs on the HTTP part ({@link HttpFiles});</li>
 * <li>infoDataQuery {serviceNo, pageNo, pageSize}: one page of the type's titles, in file order,
 * {pageNo, totalPage, dataList: [{serialId, title, date, isFlag}]}; a page past the last is empty;</li>
 * <li>infoContentQuery {serialId}: {serialId, title, content}, or an error for an unknown id.</li>
 * </ul>
 */
final class NewsDesk {
    static final String DATA = "stubs/server/news.json";

    private final List<JSONObject> bulletins = new ArrayList<>();
    private final List<JSONObject> items = new ArrayList<>();
    private final HttpFiles http;

    private NewsDesk(JSONObject data, HttpFiles http) {
        this.http = http;
        JSONArray b = data.getJSONArray("bulletins"), n = data.getJSONArray("items");
        for (int i = 0; b != null && i < b.size(); i++)
            bulletins.add(b.getJSONObject(i));
        for (int i = 0; n != null && i < n.size(); i++)
            items.add(n.getJSONObject(i));
    }

    /** Loads stubs/server/news.json and registers the three handlers on the server. */
    static void install(StandInServer server) throws IOException {
        File f = StandInServer.locate(DATA);
        if (f == null)
            throw new IllegalStateException("stand-in server: no " + DATA + " found");
        NewsDesk desk = new NewsDesk(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)),
                server.http());
        server.onFunc("bulletinImg", desk::bulletins)
                .onFunc("infoDataQuery", desk::titles)
                .onFunc("infoContentQuery", desk::content);
    }

    private Object bulletins(StandInServer.FuncRequest req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JSONObject b : bulletins) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("img", http.url(b.getString("img")));
            m.put("link", http.url(b.getString("link")));
            list.add(m);
        }
        return list;
    }

    private Object titles(StandInServer.FuncRequest req) throws StandInServer.FuncError {
        JSONObject d = req.getDataObject();
        int pageNo, pageSize;
        try {
            pageNo = Integer.parseInt(d.getString("pageNo"));
            pageSize = Integer.parseInt(d.getString("pageSize"));
        } catch (NumberFormatException e) {
            throw new StandInServer.FuncError("-1", "页码或每页条数无效");
        }
        if (pageNo < 1 || pageSize < 1)
            throw new StandInServer.FuncError("-1", "页码或每页条数无效");
        List<Map<String, Object>> ofType = new ArrayList<>();
        for (JSONObject item : items) {
            if (!item.getString("serviceNo").equals(d.getString("serviceNo")))
                continue;
            Map<String, Object> t = new LinkedHashMap<>();
            for (String key : new String[] {"serialId", "title", "date", "isFlag"})
                t.put(key, item.get(key));
            ofType.add(t);
        }
        int from = Math.min(ofType.size(), (pageNo - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("totalPage", (ofType.size() + pageSize - 1) / pageSize);
        page.put("dataList", ofType.subList(from, Math.min(ofType.size(), from + pageSize)));
        return page;
    }

    private Object content(StandInServer.FuncRequest req) throws StandInServer.FuncError {
        String serialId = req.getDataObject().getString("serialId");
        for (JSONObject item : items) {
            if (item.getString("serialId").equals(serialId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("serialId", item.get("serialId"));
                m.put("title", item.get("title"));
                m.put("content", item.get("content"));
                return m;
            }
        }
        throw new StandInServer.FuncError("-1", "资讯不存在: " + serialId);
    }
}
