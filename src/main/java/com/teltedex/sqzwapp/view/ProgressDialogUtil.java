package com.teltedex.sqzwapp.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载DialogUtil
 */
public class ProgressDialogUtil {
    /**
     * One dialog is shared by all callers. It is bound to the Activity of the latest call that
     * made it; a call from another Activity makes a new one.
     */
    static ProgressDialog pd;

    /**
     * 提供获取重复使用,该Dialog的方法
     *
     * @param ctx
     * @param title
     * @param message
     */
    public static void showLoading(Activity ctx, String title, String message) {
        if (pd == null || pd.getOwnerActivity() != ctx) {
            /** 这里的参数1是Activity */
            pd = ProgressDialog.show(ctx, title, message, true, false);
            pd.setOwnerActivity(ctx);
        } else {// 显示
            // A reused dialog that is hidden keeps its previous title and message.
            if (pd.isShowing()) {
                pd.setTitle(title);
                pd.setMessage(message);
            }
        }
        /** 显示Dialog */
        pd.show();
    }

    /**
     * 对外提供关闭pd的方法
     */
    public static void hideProgressDialog() {
        if (pd != null) {
            // 关闭
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

}
