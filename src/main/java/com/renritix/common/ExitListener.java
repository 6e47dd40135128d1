/*
 * Exit callback, with one method for failure and one for success, each given a message.
 */
package com.renritix.common;

/**
 * 退出回调
 */
public interface ExitListener {

    void fail(String msg);

    void ExitSuccess(String msg);
}
