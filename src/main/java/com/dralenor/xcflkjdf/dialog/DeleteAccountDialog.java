/*
 * show presents a ConfirmDialog, and confirming calls delete, which sends a token-bearing BaseDto
 * to the deleteAccount API. On success the cached login is cleared, the server message is toasted
 * and the optional listener is told.
 */
package com.dralenor.xcflkjdf.dialog;

import android.content.Context;

import com.dralenor.ftnet.BaseDto;
import com.dralenor.ftnet.CacheUtils;
import com.dralenor.ftnet.DataResponse;
import com.dralenor.xcflkjdf.util.ToastUtil;
import com.dralenor.xcflkjdf.util.http.ApiCallback;
import com.dralenor.xcflkjdf.util.http.ApiClient;

/** Asks to confirm, then deletes the logged-in account on the server and clears the login. */
public class DeleteAccountDialog {
    private final Context context;
    private OnConfirmListener listener;

    public DeleteAccountDialog(Context context) {
        this.context = context;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        new ConfirmDialog.Builder(context, "注销账号", "注销后账号将被删除且无法恢复，是否注销？", "注销")
                .setCancelText("取消")
                .setCallback((ConfirmDialog.ConfirmAction) this::delete)
                .show(true);
    }

    private void delete() {
        ApiClient.request(context, true, ApiClient.getApi().deleteAccount(new BaseDto()), new ApiCallback<DataResponse<Object>>() {
            @Override
            public void onSuccess(DataResponse<Object> response) {
                // The login is cleared before the listener is notified, so the listener already
                // sees isLogin as false.
                CacheUtils.exitLogin();
                ToastUtil.show(response.getMessage());
                if (listener != null) listener.onConfirm();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
