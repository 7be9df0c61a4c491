/*
 * Runs the splash screen's startup work in the background. If the bundled network config is not
 * yet in the runtime directory, it copies it there. It then refreshes the data service and the
 * server config, and opens the connections the activity needs. Each stage reports its progress
 * text through the activity's showMessage. The connection stored in the activity's sessionHolder
 * is given the activity's messageListener under the SplashActivity class name, so later server
 * replies reach the activity.
 */
package com.zenverex.mobile.application.activity;

import android.os.AsyncTask;

import com.garsanex.mobile.DataService;
import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.PushRegistrar;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.util.FileUtils;
import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.shares.manager.ServerConfigLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class SplashLoadTask extends AsyncTask<Object, Integer, Object> {
    final SplashActivity activity;
    
    SplashLoadTask(SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        activity.showMessage(R.string.msg_loading_data);
        InputStream is = null;
        FileOutputStream os = null;
        
        // copy the bundled network config on first run
        try {
            // The copy happens only when network.conf is missing, so a file already on disk is
            // kept across launches.
            File file = new File(WfatcApplication.getInstance().getRuntimeDir(), "network.conf");
            if (!file.exists()) {
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdir();
                is = activity.getApplicationContext().getResources().openRawResource(R.raw.network);
                os = new FileOutputStream(file);
                FileUtils.copy(is, os);
            }
        } catch (Throwable ignored) {
        } finally {
            // Errors in the copy are swallowed, so startup goes on even without a written config.
            FileUtils.closeQuietly(is);
            FileUtils.closeQuietly(os);
        }
        
        DataService ds = LoggerProvider.getDataService();
        ds.refresh();
        ds.getCache();
        ds.getStore();
        
        // reload and initialize server config
        ServerConfigLoader.getInstance().refresh();
        
        activity.showMessage(R.string.msg_connecting_server);
        
        // connect artwork-server
        ServerConnection commonConnection = ConnectionCache.acquire("artwork_common");
        PushRegistrar.getInstance().register(commonConnection);
        activity.sessionHolder = ConnectionCache.acquire("quote_artwork");
        activity.sessionHolder.sendWithCallback(SplashActivity.class.getName(), activity.messageListener);
        // The data service is only marked active once the quote connection reports itself
        // registered; otherwise the task ends without that step.
        if (activity.sessionHolder.isRegistered()) {
            activity.showMessage(R.string.msg_initializing_data);
            ds.setActive(true);
        }
        
        return null;
    }
}
