/*
 * Init callback, with one method for failure and one for success, each given a message.
 */
package com.renritix.common;

/**
 * 初始化回调
 */
public interface InitListener {

    void fail(String msg);

    void Success(String msg);
}
