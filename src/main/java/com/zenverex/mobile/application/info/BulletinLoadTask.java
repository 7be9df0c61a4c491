/*
 * Loads the cached bulletin list from bulletins.json in the runtime directory on a background
 * thread. It writes the result straight into the fragment's bulletins field. Back on the UI thread
 * it either has the fragment show the list or asks the server for one.
 */
package com.zenverex.mobile.application.info;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.model.info.Bulletin;
import com.zenverex.mobile.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

class BulletinLoadTask extends AsyncTask<Object, Integer, Object> {
    final InformationFragment fragment;

    BulletinLoadTask(InformationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        File extracted = new File(WfatcApplication.getInstance().getRuntimeDir(),"bulletins.json");
        if(extracted.exists()){
            try{
                byte[] data = FileUtils.readFully(new FileInputStream(extracted));
                String content = new String(data, "UTF-8");
                if(content.length()>0){
                    // Any read or parse failure is ignored and leaves the list as it was; an empty
                    // file is not parsed at all.
                    fragment.bulletins = JSON.parseArray(content, Bulletin.class);
                }
            }catch(Throwable e){
                // ignore
            }
        }
        // From here the list is never null, so a missing or empty cache gives an empty list, and
        // onPostExecute takes that as the cue to call requestBulletins.
        if(fragment.bulletins ==null){
            fragment.bulletins = new ArrayList<Bulletin>();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if(fragment.bulletins !=null && fragment.bulletins.size()!=0){
            fragment.sendEmptyMessage(InformationFragment.dataLoadedMessage);
        }else{
            fragment.requestBulletins();
        }
    }

    @Override
    protected void onPreExecute() {
        fragment.bulletinProgress.showProgress();
    }
}
