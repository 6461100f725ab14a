package cn.gundam.sdk.shell.exception;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): a call made
 * before initSdk.
 */
public class AliNotInitException extends Exception {
}
