/*
 * Callback base whose onLogout does nothing until it is overridden.
 */
package com.renritix.common;

/**
 * 用户回调（注销等），游戏重写 onLogout
 */
public class UserApiListenerInfo {

    public void onLogout(Object obj) {
    }
}
