/*
 * The constructor wires UCWrapper's static context and adapter. The static methods then pass
 * straight through to UCWrapper.
 */
package org.cocos2dx.plugin;

import android.content.Context;

/**
 * The UC user plugin. The engine creates it with the activity; it hands UCWrapper that context
 * and itself as the adapter that plugin results are reported for.
 */
public class UserUC implements InterfaceUser {
	// 支付回调地址，由游戏设置
	public static String ucPayUrl = "";
	// UC 账号 ID，由游戏传入
	public static String accountId = "";
	/**
	 * Static, so the most recently constructed UserUC decides which context destory() passes on.
	 */
	private static Context mContext;

	public UserUC(Context context) {
		mContext = context;
		UCWrapper.mContext = context;
		UCWrapper.mAdapter = this;
	}

	public static String getAccountId() {
		return accountId;
	}

	public static void destory() {
		UCWrapper.destory(mContext);
	}

	public static void exitSDK() {
		UCWrapper.exitSDK();
	}
}
