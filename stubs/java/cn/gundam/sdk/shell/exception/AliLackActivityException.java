/*
 * Stand-in for the channel SDK's exception: a call made without an activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
