package cn.gundam.sdk.shell.even;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): the type whose
 * methods marked with {@link Subscribe} receive the SDK's answers.
 */
public abstract class SDKEventReceiver {
}
