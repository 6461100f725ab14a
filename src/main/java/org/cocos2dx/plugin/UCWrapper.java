/*
 * Bridges a cocos2dx plugin layer to the UC game SDK through static state. initSDK builds
 * SDKParams on the UI thread, initializes the SDK and registers receiver. The receiver's
 * @Subscribe handlers turn SDK events into result codes for UserWrapper.onActionResult on
 * mAdapter, and update isInited, mLogined and sessionId. Login, logout, pay, role data and exit go
 * straight to UCGameSdk and report back only through those events. mContext must hold an Activity
 * before initSDK, and mAdapter must be set before events arrive.
 */
package org.cocos2dx.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UCWrapper{
	/**
	 * Must be an Activity: the permission check casts it, and the account-switch handler logs in
	 * again with it.
	 */
	public static Context mContext;
	private static Context context;
	private static boolean isInited;
	private static boolean mLogined;
	/**
	 * Empty until a login success event stores the SDK's data string; cleared again on logout.
	 */
	private static String sessionId = "";
	private static boolean waitHandle;
	private static SDKParams sdkParams;
	public static boolean isDebug = false;
	/**
	 * When true, destory leaves the receiver registered.
	 */
	public static boolean mRepeatCreate;
	/**
	 * All five are requested together, but only GET_ACCOUNTS decides whether the request is made
	 * at all.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.GET_ACCOUNTS,
			Manifest.permission.SEND_SMS
	};
	private static int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Maps SDK event numbers to action codes: init 4 or 5, login 1 or 2, logout 3 or 6, order 7 or
	 * 8.
	 */
	static SDKEventReceiver receiver = new SDKEventReceiver() {
		
		@Subscribe(event = 1)
		private void onInitSucc() {
			// Once true, later initSDK calls return at once.
			isInited = true;
			UserWrapper.onActionResult(UCWrapper.mAdapter,
	                  4, "SDK init success");
		}

		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			Log.e("初始化失败",data);
			isInited = false;
			 UserWrapper.onActionResult(UCWrapper.mAdapter,
                     5, "SDK init failed");
		}
	
		@Subscribe(event = 4)
		private void onLoginSucc(String data) {
			sessionId = data;
			mLogined = true;
			UserWrapper.onActionResult(mAdapter,
                    1, "login success");
		}
	
		@Subscribe(event = 5)
		private void onLoginFailed(String data) {
			mLogined = false;
			 UserWrapper.onActionResult(mAdapter,
                     2, "login failed");
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo){
			 UserWrapper.onActionResult(mAdapter,
                     7, "充值成功");

		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo){
			 UserWrapper.onActionResult(mAdapter,
                     8, "充值失败");

		}
		
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			sessionId = "";
			mLogined = false;
			 UserWrapper.onActionResult(mAdapter,
                     3, "logout success");
		}
		
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			 UserWrapper.onActionResult(mAdapter,
                     6, "logout Failed");
		}
	
		@Subscribe(event = 15)
		private void onExit(String data) {
			// The process is killed right after the toast is queued, so no result code reaches
			// UserWrapper for an exit.
			Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// 结束进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String data) {
		}

		@Subscribe(event = 23)
		private void onAccountSwitchRequest(String data) {
			Toast.makeText(context, "侦听到ON_ACCOUNT_SWITCH_REQUEST指令",
					Toast.LENGTH_SHORT).show();
			// Login is requested straight after logout, without waiting for the logout event.
			userLogout();
			userLogin(mContext);
		}
	};
	public static String pullupInfo="";
	public static InterfaceUser mAdapter;
	public static Hashtable<String, String> devInfo;

	public static void CreateFloatButton(Context activity) {

	}

	public static void ShowFloatButton(Context activity, boolean show) {

	}

	/**
	 * The game id comes from developerInfo under UC_Game_ID; a missing or non-numeric value makes
	 * Integer.parseInt throw on the UI thread.
	 */
	public static void initSDK(Context activity, Hashtable<String, String> developerInfo) {

		if (isInited) {
			return;
		}
		// Uses mContext rather than the activity argument.
		verifyStoragePermissions((Activity) mContext);
		context = activity;
		final String cpId = developerInfo.get("UC_CP_ID");
		final String gameId = developerInfo.get("UC_Game_ID");

		((Activity) UCWrapper.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = ((Activity) UCWrapper.context).getIntent();
				// With no intent, sdkParams keeps whatever an earlier call left, which is null on
				// the first call.
				if (intent != null) {
					ParamInfo gameParamInfo = new ParamInfo();
					Log.e("gameId",String.format("%d",Integer.parseInt(gameId)));

					gameParamInfo.setGameId(Integer.parseInt(gameId));// 注意此处需要调用者传入游戏在UC开放平台申请的gameId
					gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
					gameParamInfo.setEnableUserChange(true);
					sdkParams = new SDKParams();
					sdkParams.put("gameParams", gameParamInfo);
					sdkParams.put("pullup_info",
							intent.getDataString());
					sdkParams.put("debugMode", false);// 关闭调试模式
				}
				try {
					UCGameSdk.defaultSdk().initSdk((Activity) context,
							sdkParams);
					// Registration shares the try with initSdk, so if initSdk throws
					// AliLackActivityException the receiver is not registered.
					UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

				} catch (AliLackActivityException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public static boolean SDKInited(){
		return isInited;
	}

	public static String getSDKVersion() {

		return "1.0.0";
	}

	// 屏幕方向
	public static boolean isLandscape(Context activity) {
		int orient = activity.getResources().getConfiguration().orientation;
		// Any value other than landscape or portrait counts as portrait, so the result is true
		// only for landscape.
		if (orient != Configuration.ORIENTATION_LANDSCAPE
				&& orient != Configuration.ORIENTATION_PORTRAIT) {
			orient = Configuration.ORIENTATION_PORTRAIT;
		}
		return (orient == Configuration.ORIENTATION_LANDSCAPE);
	}
	
	
	public static void userLogin(Context activity) {
		try {
			// The outcome arrives only as event 4 or 5 on receiver.
			UCGameSdk.defaultSdk().login((Activity) activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	// 注销
	public static void userLogout() {
		try {
		    UCGameSdk.defaultSdk().logout((Activity) context, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	public static boolean isLogined() {
		return mLogined;
	}

	public static void destory(Context activity) {
		if (mRepeatCreate) {
			return;
		}
		// isInited is not cleared, so a later initSDK returns early without registering again.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		receiver = null;
	}
	
	
	public static void buyStoreItem(Context activity,  int pId, int zId,String roleName,
			String itemKey, float price, String orderId) {
		
		HashMap<String, String> callbackInfo = new HashMap<String, String>();
		// For pId 7, zId 2, itemKey gem and orderId A1, the text is
		// {itemKey:'gem',pId:7,zId:2,orderId:'A1'}; a price of 6 becomes amount 6.00.
		callbackInfo.put(
				"callbackInfo",
				String.format(
						"{itemKey:'%s',pId:%d,zId:%d,orderId:'%s'}",
						itemKey, pId, zId, orderId));
		callbackInfo.put("roleId", String.valueOf(pId));
		callbackInfo.put("roleName", roleName);
		callbackInfo.put("notifyUrl", UserUC.ucPayUrl);
		callbackInfo.put("amount", String.format("%.2f", price));
		callbackInfo.put("cpOrderId", orderId);
		callbackInfo.put("accountId", UserUC.getAccountId());
		callbackInfo.put("signType", "MD5");

		
		SDKParams sdkParam = new SDKParams();
		
		Map<String,Object> m1=new HashMap<String,Object>();
		m1.putAll(callbackInfo);
		sdkParam.putAll(m1);
		// Signed over the same entries just copied in, so the signature and the sent fields match.
		sdkParam.put("sign", sign(callbackInfo, "YOUR_UC_API_KEY"));
		try {
			UCGameSdk.defaultSdk().pay((Activity) activity, sdkParam);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Sorts the keys with a TreeMap, skips sign, signType and null values, and joins key=value
	 * pairs with no separator before appending apiKey. Every '&' is then stripped, even one inside
	 * a value or the key. Example: amount 6.00, cpOrderId A1, signType MD5 and key K give
	 * amount=6.00cpOrderId=A1K, which MD5Util.md5 hashes before the result is lowercased.
	 */
	public static String sign(Map<String, String> parameters, String apiKey) {
		Map<String, String> treeMap = new TreeMap<String, String>(parameters);
		StringBuilder sb = new StringBuilder(1024);
		Set<Map.Entry<String, String>> entrys = treeMap.entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			if ("sign".equals(entry.getKey())
					|| "signType".equals(entry.getKey())
					|| (entry.getValue() == null)) {
				continue;
			}
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue());
		}
		sb.append(apiKey);
		String paramString = sb.toString().replaceAll("&", "");
		String newSign = MD5Util.md5(paramString).toLowerCase();
		return newSign;
	}
	
	
	public static void exitSDK() {
		
		try {
			// The result arrives as event 15 or 16 on receiver.
			UCGameSdk.defaultSdk().exit((Activity) context, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
	
	public static String getSessionId(){
		return sessionId;
	}
	
	public static void submitRoleData(String args){
		// 角色名称和游戏区名称可含下划线：以数字的角色等级和创建时间定位
		Matcher fields = Pattern.compile("([^_]*)_(.*)_(\\d+)_([^_]*)_(.*)_(\\d+)").matcher(args);
		// If args does not match, the group calls below throw IllegalStateException outside the
		// try.
		fields.matches();
		SDKParams sdkParams = new SDKParams();
		// For 1001_Bob_x_35_z1_North_1700000000 the groups are 1001, Bob_x, 35, z1, North and
		// 1700000000. The greedy role name reaches up to the last all-digit segment that still
		// leaves room for the fields after it.
		sdkParams.put("roleId",fields.group(1)); // 角色ID
		sdkParams.put("roleName",fields.group(2)); // 角色名称
		sdkParams.put("roleLevel",Long.parseLong(fields.group(3)));// 角色等级
		sdkParams.put("zoneId",fields.group(4)); // 所在游戏区ID
		sdkParams.put("zoneName",fields.group(5));// 所在游戏区名称
		sdkParams.put("roleCTime",Long.parseLong(fields.group(6)));// 创建角色时间(Unix时间戳单位为秒)
	
		try {
			UCGameSdk.defaultSdk().submitRoleData((Activity) context, sdkParams);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void verifyStoragePermissions(Activity activity) {

		 // Only GET_ACCOUNTS is checked, through mContext; the activity argument is ignored.
		 int permission = ActivityCompat.checkSelfPermission(mContext,
	                Manifest.permission.GET_ACCOUNTS);

	        if (permission != PackageManager.PERMISSION_GRANTED) {
	            // The request is asynchronous; initSDK continues without waiting for the user's
	            // answer.
	            ActivityCompat.requestPermissions(
	            		(Activity) mContext,
	                    PERMISSIONS_STORAGE,
	                    REQUEST_EXTERNAL_STORAGE
	            );
	        }
	}

}
