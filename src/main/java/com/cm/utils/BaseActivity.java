package com.cm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.cm.component.ChooseFileDialog;
import com.cm.component.ChooseImageDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivity extends Activity implements View.OnClickListener {

    protected ToastUtil toastUtil;
    protected BaseApplication application;
    protected OnLineUser user;
    protected String serverUrl;
    protected JSONObject jsonObject;
    protected JSONArray jsonArray;
    protected HttpUtil httpHelper;

    protected ProgressDialog dialog;

    protected Map<String, Object> mParamMaps = new HashMap<String, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.addActivity(this);
        if (BaseApplication.isOpenTranslucentStatus) {
            openTranslucentStatus();
        }

        toastUtil = new ToastUtil(getApplicationContext());
        httpHelper = new HttpUtil();

        application = (BaseApplication) getApplicationContext();
        user = application.getOnlineUser();

        // 检测异常，发生异常退出系统
        int errorCode = SPUtil.get(this, "error_code", 0);
        if (errorCode == -1) {
            showInfo();
        }
    }

    @Override
    public void onClick(View v) {
    }
    
    private void showInfo() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setMessage(SPUtil.get(this, "error_msg", ""));
        alertDialog.show();
        
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                throw new NullPointerException();
            }
        }, 5 * 1000);
    }

    /** This function to back to the previous activity */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ChooseImageDialog.getInstance().onActivityResult(requestCode, resultCode, data);
        ChooseFileDialog.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    protected Intent intent;

    protected void buildGetOneRowMap(String tableName, Object id) {
        mParamMaps.clear();
        mParamMaps.put("Action", "getOneRow");
        mParamMaps.put("Table", tableName);
        if (id != null) {
            mParamMaps.put("ID", id);
        }
    }

    protected void buildDeleteMap(String tableName, Object id) {
        mParamMaps.clear();
        mParamMaps.put("Action", "Del");
        mParamMaps.put("Table", tableName);
        mParamMaps.put("ID", id);
    }

    protected void showProgressDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = ProgressDialog.show(this, "提示", msg);
    }

    protected void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void openTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

}
