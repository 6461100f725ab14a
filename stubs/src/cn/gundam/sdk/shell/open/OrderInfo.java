package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): the order that
 * a pay answer carries.
 */
public class OrderInfo {
}
