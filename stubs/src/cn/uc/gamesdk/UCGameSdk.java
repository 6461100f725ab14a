package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt here). It answers as
 * the SDK does, later: each answer is posted to the main looper and reaches every registered
 * receiver's methods marked {@code @Subscribe(event = N)}. Pay answers unpaid (8) unless a test
 * set it to answer paid (7).
 */
public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk sdk = new UCGameSdk();
	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean inited;
	private boolean answerPaid;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		Log.i(TAG, "initSdk " + params);
		inited = true;
		answer(1, null);
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		// Answers login success at once, with a random UUID as the session, where the UC SDK first
		// shows its login screen.
		answer(4, UUID.randomUUID().toString());
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		answer(13, null);
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		// Answers exit success at once, where the UC SDK first asks the user to confirm.
		answer(15, "Bye");
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		Log.i(TAG, "submitRoleData " + params);
	}

	public void pay(Activity activity, SDKParams params) throws Exception {
		check(activity);
		Log.i(TAG, "pay " + params);
		// Charges nothing and shows no pay screen, unlike the UC SDK. Whether it answers paid
		// depends only on setAnswerPaid.
		answer(answerPaid ? 7 : 8, new OrderInfo());
	}

	/** Only a test's own call sets the stand-in to answer paid. */
	public void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Posts an answer to every registered receiver; also what a user does in the SDK's own screens
	 * (23: account switch).
	 */
	public void answer(final int event, final Object data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
					deliver(receiver, event, data);
				}
			}
		});
	}

	private static void deliver(SDKEventReceiver receiver, int event, Object data) {
		for (Method method : receiver.getClass().getDeclaredMethods()) {
			Subscribe subscribe = method.getAnnotation(Subscribe.class);
			if (subscribe == null || subscribe.event() != event) {
				continue;
			}
			method.setAccessible(true);
			try {
				if (method.getParameterCount() == 0) {
					method.invoke(receiver);
				} else {
					method.invoke(receiver, data);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e.getCause());
			}
		}
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (!inited) {
			throw new AliNotInitException();
		}
	}
}
