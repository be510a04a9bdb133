package com.cm.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtil {
	
    public static final String PROMPT = "提示";
    public static final String ASK = "询问";
    public static final String WARN = "警告";
    public static final String OK = "确定";
    public static final String YES = "是";
    public static final String NO = "否";
    public static final String CANCEL = "取消";

    public static void AlertDialogOK(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(PROMPT);
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton(OK, null);
        Dialog dialog = builder.create();
        dialog.show();
    }

    public static void AlertDialogOK(Context context, String msg,
            final DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(PROMPT);
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton(OK, onClickListener);
        Dialog dialog = builder.create();
        dialog.show();
    }

    public static void AlertDialogYesOrNo(Context context, String msg,
            final DialogInterface.OnClickListener onClickListenerYes,
            final DialogInterface.OnClickListener onClickListenerNo) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(PROMPT);
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton(YES, onClickListenerYes);
        builder.setNegativeButton(NO, onClickListenerNo);
        Dialog dialog = builder.create();
        dialog.show();
    }
    
    public static void AlertDialogYesOrNo(Context context, String msg,
            final DialogInterface.OnClickListener onClickListenerYes,
            final DialogInterface.OnClickListener onClickListenerNo, String btnYesText, String btnNoText) {
        AlertDialogYesOrNo(context, msg, onClickListenerYes, onClickListenerNo, btnYesText, btnNoText, true);
    }
    
    public static void AlertDialogYesOrNo(Context context, String msg,
            final DialogInterface.OnClickListener onClickListenerYes,
            final DialogInterface.OnClickListener onClickListenerNo, String btnYesText, String btnNoText, boolean cancel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(PROMPT);
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton(btnYesText, onClickListenerYes);
        builder.setNegativeButton(btnNoText, onClickListenerNo);
        builder.setCancelable(cancel);
        Dialog dialog = builder.create();
        dialog.show();
    }
    
    /**
     * 显示带自定义标题AlertDialog
     * 
     * @param title
     * @param msg
     */
    public static void AlertDialogOK(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton(OK, null);
        Dialog dialog = builder.create();
        dialog.show();
    }

}
