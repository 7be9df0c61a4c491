package com.garsanex.stub;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stand-in for the exchange's first-load desk, for tests and local runs of the app; not the
 * exchange's server. It answers the WF "load" unit (systemNo 0x65 on artwork_common) that Home
 * sends on its first refresh with the data the client reads as FirstLoadInfo: an upgrade when the
 * client's version is older than the one the desk holds, then the upgrade URL (the APK on the HTTP
 * part, stubs/server/www/download/wfatc.mobile.apk) and whether it is forced; the announcement
 * given from Java; the server time.
 */
public final class FirstLoadDesk {
    static final String APK = "/download/wfatc.mobile.apk";

    private volatile String version = "1.0.5";
    private volatile String announcement;
    private volatile boolean enforce;
    private volatile String upgradeUrl;

    FirstLoadDesk(StandInServer server) {
        upgradeUrl = server.http().url(APK);
        server.onFunc("load", this::load);
    }

    /** The current client version (default 1.0.5, the app manifest's versionName). */
    public FirstLoadDesk setVersion(String version) {
        this.version = version;
        return this;
    }

    /** The HTML announcement sent with every load; null sends none. */
    public FirstLoadDesk setAnnouncement(String html) {
        this.announcement = html;
        return this;
    }

    /** Whether an upgrade that is offered is forced. */
    public FirstLoadDesk setEnforce(boolean enforce) {
        this.enforce = enforce;
        return this;
    }

    /** Where an offered upgrade is downloaded from (default the APK on the HTTP part). */
    public FirstLoadDesk setUpgradeUrl(String url) {
        this.upgradeUrl = url;
        return this;
    }

    private Object load(StandInServer.FuncRequest req) throws StandInServer.FuncError {
        String client = req.getDataObject().getString("clientVersion");
        if (client == null)
            throw new StandInServer.FuncError("-1", "缺少客户端版本");
        boolean upgrade = compare(client, version) < 0;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("announcement", announcement);
        info.put("upgrade", upgrade ? "t" : "f");
        info.put("enforce", upgrade && enforce ? "t" : "f");
        if (upgrade)
            info.put("upgrade_url", upgradeUrl);
        info.put("time", System.currentTimeMillis());
        return info;
    }

    /** Compares dotted versions part by part as numbers ("1.0.10" is after "1.0.9"). */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q)
                return p < q ? -1 : 1;
        }
        return 0;
    }
}
