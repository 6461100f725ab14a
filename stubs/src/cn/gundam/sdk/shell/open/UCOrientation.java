package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here): the screen
 * orientation of the SDK's own screens.
 */
public enum UCOrientation {
	/**
	 * The UC SDK also has PORTRAIT.
	 */
	LANDSCAPE
}
