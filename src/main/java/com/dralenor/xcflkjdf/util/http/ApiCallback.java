/*
 * Receives a request's parsed answer on success, then a call that follows every outcome.
 */
package com.dralenor.xcflkjdf.util.http;

/** 请求结果，在主线程回调 */
public abstract class ApiCallback<T> {
    public abstract void onSuccess(T response);

    /** 成功或失败之后都会调用 */
    public void onFinish() {
    }
}
