/*
 * Builds a Retrofit service for the account and config endpoints and runs its calls. getApi caches
 * the service and rebuilds it whenever the metadata base URL differs from the one it was built
 * with. request enqueues a call and may show a loading dialog while it runs. A body whose code
 * equals DataResponse.OK goes to onSuccess, anything else becomes a toast, and onFinish follows in
 * every branch. Answers are handed to the main thread, which the toast and the dialog depend on.
 */
package com.dralenor.xcflkjdf.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralenor.ftnet.BaseDto;
import com.dralenor.ftnet.DataResponse;
import com.dralenor.ftnet.common.dto.RegisterUserDto;
import com.dralenor.ftnet.common.vo.LoginVO;
import com.dralenor.ftnet.util.PublicUtil;
import com.dralenor.xcflkjdf.base.MyApplication;
import com.dralenor.xcflkjdf.dialog.LoadingDialog;
import com.dralenor.xcflkjdf.util.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 接口服务，地址为 manifest 的 meta-data API_BASE_URL
 */
public class ApiClient {

    public interface Api {
        @POST("login")
        Call<DataResponse<LoginVO>> login(@Body RegisterUserDto user);

        @POST("register")
        Call<DataResponse<Object>> register(@Body RegisterUserDto user);

        @POST("configs")
        Call<DataResponse<Map<String, String>>> configs(@Body BaseDto dto);

        @POST("deleteAccount")
        Call<DataResponse<Object>> deleteAccount(@Body BaseDto dto);
    }

    /**
     * The URL the cached api was built from; getApi compares it on every call.
     */
    private static String baseUrl;
    private static Api api;

    /** The URL is read on each call, so the service follows a changed API_BASE_URL. */
    public static Api getApi() {
        String url = PublicUtil.metadata(MyApplication.getContext(), "API_BASE_URL");
        // A first call or a changed URL, for example metadata moved from one host to another,
        // builds a new service; otherwise the cached one is reused.
        if (api == null || !url.equals(baseUrl)) {
            // answers are handed to the main thread (Retrofit does so by itself only on Dalvik)
            Handler main = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder().baseUrl(url).callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(Api.class);
            baseUrl = url;
        }
        return api;
    }

    /** Answers on the main thread; an error answer or a failure shows its message. */
    public static <T extends DataResponse<?>> void request(Context context, boolean showLoading,
                                                          Call<T> call, ApiCallback<T> callback) {
        // loading stays null when showLoading is false, and both callbacks check for that before
        // dismissing.
        LoadingDialog loading = showLoading ? new LoadingDialog(context) : null;
        if (loading != null) loading.show();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (loading != null) loading.dismiss();
                T body = response.body();
                // Retrofit gives a null body for a non-2xx reply, so the toast then falls back to
                // the HTTP status message; a parsed body with any other code shows its own
                // message.
                if (body != null && body.getCode() == DataResponse.OK) callback.onSuccess(body);
                else ToastUtil.show(body != null ? body.getMessage() : response.message());
                callback.onFinish();
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (loading != null) loading.dismiss();
                // Network errors and failures to build the request or convert the reply arrive
                // here, and the throwable's message is shown as it is.
                ToastUtil.show(t.getMessage());
                callback.onFinish();
            }
        });
    }
}
