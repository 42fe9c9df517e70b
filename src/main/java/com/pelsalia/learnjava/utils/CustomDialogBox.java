package com.pelsalia.learnjava.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * A dialog with an icon, a title, a message and its buttons. Pressing the positive button closes
 * it and hands the flags it was built with back to the DialogResponse.
 */
public class CustomDialogBox {
    Activity activity;
    Drawable icon;
    String title, message, cancelText, okText, favouriteItemJSON;
    boolean isShowCancel, isShowOk, isRateUs, isFavourite, isGroup;
    DialogResponse dialogResponse;

    /**
     * isInfo and isArticle are part of the callers' signature; no dialog here reads them.
     */
    public CustomDialogBox(Activity activity, Drawable icon, String title, String message,
                           boolean isShowCancel, String cancelText, boolean isShowOk, String okText,
                           boolean isInfo, boolean isRateUs, boolean isFavourite, boolean isGroup,
                           boolean isArticle, String favouriteItemJSON, DialogResponse dialogResponse) {
        this.activity = activity;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.isShowCancel = isShowCancel;
        this.cancelText = cancelText;
        this.isShowOk = isShowOk;
        this.okText = okText;
        this.isRateUs = isRateUs;
        this.isFavourite = isFavourite;
        this.isGroup = isGroup;
        this.favouriteItemJSON = favouriteItemJSON;
        this.dialogResponse = dialogResponse;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        if (isShowOk) builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogResponse.processFinish(true, isRateUs, isFavourite, isGroup, favouriteItemJSON, 0);
            }
        });
        if (isShowCancel) builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
