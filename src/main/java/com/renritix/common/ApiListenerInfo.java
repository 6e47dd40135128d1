/*
 * Callback base with an empty onSuccess, so a caller overrides only what it uses.
 */
package com.renritix.common;

/**
 * 登录、支付结果回调，游戏重写 onSuccess
 */
public class ApiListenerInfo {

    public void onSuccess(Object obj) {
    }
}
