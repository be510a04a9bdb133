package com.cm.utils;

import android.os.AsyncTask;

public class AsyncUtils {

    private static AsyncUtils mAsyncUtils;
    private static LoadAsyncTask mLoadAsyncTask;
    private static AsyncListener mListener;

    private static class LoadAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            mListener.doInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mListener.onPostExecute();
        }

    }

    public static AsyncUtils getInstance() {
        mAsyncUtils = new AsyncUtils();
        mLoadAsyncTask = new LoadAsyncTask();
        return mAsyncUtils;
    }
    public void start() {
        if(mListener == null) {
            throw new NullPointerException("listener is null");
        }
        mLoadAsyncTask.execute();
    }
    
    public AsyncUtils addListener(AsyncListener listener) {
        mListener = listener;
        return mAsyncUtils;
    }
    
    public interface AsyncListener {
        void doInBackground();
        
        void onPostExecute();
    }
}
