/*
 * Copies the bundled raw network resource into network.conf in the application's runtime
 * directory, so a test can have the file without running the splash step.
 */
package com.garsanex.mobile;

import com.zenverex.mobile.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Test helper: what SplashLoadTask does on first run, the bundled raw/network becomes <runtime>/network.conf. */
public final class NetworkConfig {
    private NetworkConfig() {
    }

    public static void install() throws IOException {
        File conf = new File(WfatcApplication.getInstance().getRuntimeDir(), "network.conf");
        // The runtime directory may not exist yet; the result of mkdirs is ignored, so an existing
        // directory causes no error.
        conf.getParentFile().mkdirs();
        // FileOutputStream truncates any earlier network.conf, and try-with-resources closes both
        // streams even if the copy fails.
        try (InputStream in = WfatcApplication.getInstance().getResources().openRawResource(R.raw.network);
             FileOutputStream out = new FileOutputStream(conf)) {
            FileUtils.copy(in, out);
        }
    }
}
