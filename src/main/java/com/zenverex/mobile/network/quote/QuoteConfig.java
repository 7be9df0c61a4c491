/*
 * Loads the classpath resource /quote_conf.properties once into a process-wide instance and
 * answers two feature flags and a file name from it. If the resource is missing, the properties
 * stay empty, both flags read false, and the file name falls back to its default.
 */
package com.zenverex.mobile.network.quote;

import com.zenverex.mobile.network.shares.log.NetLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class QuoteConfig {
    public final static String configFileName = "/quote_conf.properties";

    private Properties properties = null;
    private static QuoteConfig instance = null;

    private QuoteConfig() {
        properties = new Properties();
    }

    /**
     * Synchronized, so only one instance is created and loaded even when several threads call it.
     */
    public synchronized static QuoteConfig getInstance() {
        if (QuoteConfig.instance == null) {
            QuoteConfig.instance = new QuoteConfig();
            QuoteConfig.instance.loadProperties();
        }

        return QuoteConfig.instance;
    }

    private void loadProperties() {
        InputStream in = this.getClass().getResourceAsStream(configFileName);
        if (in != null) {
            try {
                properties.load(in);
            } catch (IOException e) {
                NetLog.logError("/quote_conf.properties load error, maybe not exists, pls check it");
                NetLog.logErrorException(e.getMessage(), e);
            }
        }
    }

    public boolean isSpecialBlockSupported() {
        String val = (String) properties.get("support_special_block");
        // Only the exact lower-case string true enables a flag; values such as True or yes read as
        // false.
        return "true".equals(val);
    }

    public boolean isRealtimeEnabled() {
        String val = (String) properties.get("realtime_ext");
        return "true".equals(val);
    }

    public String getQuoteBlockFileName() {
        String val = (String) properties.get("quote_block_file_name");
        // Null, empty or blank values give blockcode.xml; any other value is returned untrimmed.
        if (val == null || val.trim().length() <= 0)
            return "blockcode.xml";
        return val;
    }

}
