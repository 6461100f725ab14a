/*
 * Robolectric tests of UCWrapper against the UCGameSdk found here, which answers on the main
 * looper. Each test launches the game, makes a UserUC and initialises the SDK. It then drives
 * login, logout, account switch, pay, role data, the back key or teardown. Results are read back
 * from the UserWrapper log and from the SDK's last logged call.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;

import com.quadelor.QuadeLor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * UCWrapper keeps its state in statics for the whole JVM (surefire forks one for this class), so
 * the steps run in name order: init first, destroy last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UCWrapperTest {
	private ActivityController<QuadeLor> controller;
	private QuadeLor game;

	@Before
	public void launchGameAndInitSdk() {
		// @Before runs for every step, so each step gets a fresh game and a repeated initSDK.
		controller = Robolectric.buildActivity(QuadeLor.class).setup();
		game = controller.get();
		new UserUC(game);
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		devInfo.put("UC_CP_ID", "100");
		devInfo.put("UC_Game_ID", "123456");
		UCWrapper.initSDK(game, devInfo);
		// Delivers the init answer, which is posted rather than given at once.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> results() {
		List<String> results = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UserWrapper")) {
			results.add(item.msg);
		}
		return results;
	}

	private static String sdkLog() {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("UCGameSdk");
		// The last entry is the SDK call made most recently.
		return items.get(items.size() - 1).msg;
	}

	@Test
	public void step1_initAsksForPermissionsAndReportsInited() {
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.GET_ACCOUNTS));
		// Exactly five permissions are requested, GET_ACCOUNTS among them.
		assertEquals(5, request.requestedPermissions.length);
		assertTrue(sdkLog().contains("gameId=123456"));
		assertTrue(UCWrapper.SDKInited());
		// Each result line is the adapter's class name, the result code and the message; code 4 is
		// init success.
		assertEquals(List.of("org.cocos2dx.plugin.UserUC 4 SDK init success"), results());
	}

	@Test
	public void step2_loginKeepsTheSessionAndLogoutClearsIt() {
		UCWrapper.userLogin(game);
		idle();
		// The session id is the one carried by the login answer.
		assertTrue(UCWrapper.isLogined());
		assertFalse(UCWrapper.getSessionId().isEmpty());

		UCWrapper.userLogout();
		idle();
		assertFalse(UCWrapper.isLogined());
		// After logout the session is the empty string, not null.
		assertEquals("", UCWrapper.getSessionId());
		// The repeated initSDK in @Before adds no init line to this step's results.
		assertEquals(List.of("org.cocos2dx.plugin.UserUC 1 login success",
				"org.cocos2dx.plugin.UserUC 3 logout success"), results());
	}

	@Test
	public void step3_accountSwitchLogsOutAndInAgain() {
		UCWrapper.userLogin(game);
		idle();
		String before = UCWrapper.getSessionId();

		// Event 23 is the account switch made in the SDK's own screens. It is reported as a logout
		// followed by a login with a new session.
		UCGameSdk.defaultSdk().answer(23, "");
		idle();
		assertTrue(UCWrapper.isLogined());
		assertNotEquals(before, UCWrapper.getSessionId());
		assertEquals(List.of("org.cocos2dx.plugin.UserUC 1 login success",
				"org.cocos2dx.plugin.UserUC 3 logout success",
				"org.cocos2dx.plugin.UserUC 1 login success"), results());
	}

	@Test
	public void step4_payIsUnpaidUnlessTheSdkAnswersPaidAndIsSigned() {
		UserUC.accountId = "acc9";
		// The account id comes from UserUC.accountId, and the amount 6f is logged with two
		// decimals as 6.00.
		UCWrapper.buyStoreItem(game, 7, 2, "Hero", "gem60", 6f, "order1");
		idle();
		assertTrue(sdkLog().contains("accountId=acc9"));
		assertTrue(sdkLog().contains("amount=6.00"));
		UCGameSdk.defaultSdk().setAnswerPaid(true);
		UCWrapper.buyStoreItem(game, 7, 2, "Hero", "gem60", 6f, "order2");
		idle();
		// The SDK instance is shared, so the paid answer is switched back off for the later steps.
		UCGameSdk.defaultSdk().setAnswerPaid(false);
		assertEquals(List.of("org.cocos2dx.plugin.UserUC 8 充值失败", "org.cocos2dx.plugin.UserUC 7 充值成功"), results());

		// sorted keys, sign, signType and null values left out, '&' dropped, the key appended
		Map<String, String> params = new HashMap<String, String>();
		// The '&' inside a value and the null notifyUrl exercise the removal rules described
		// above.
		params.put("roleName", "a&b");
		params.put("amount", "6.00");
		params.put("roleId", "7");
		params.put("sign", "old");
		params.put("signType", "MD5");
		params.put("notifyUrl", null);
		assertEquals("b33cd9e50bdc766fdbb4444e0d778c96", UCWrapper.sign(params, "KEY"));
	}

	@Test
	public void step5_submitRoleDataHandsTheSixFieldsToTheSdk() {
		// Fields split on '_' in order: role id, name, level, zone id, zone name, creation time.
		UCWrapper.submitRoleData("r1_Hero_12_z3_North_1700000000");
		String given = sdkLog();
		for (String field : new String[] {"roleId=r1", "roleName=Hero", "roleLevel=12", "zoneId=z3",
				"zoneName=North", "roleCTime=1700000000"}) {
			assertTrue(given, given.contains(field));
		}
		// Trace: r1 is the role id and 12 the first numeric level. Dark_Hero sits between them,
		// and z3 follows, then North_East up to the final time. So underscores inside names
		// survive.
		UCWrapper.submitRoleData("r1_Dark_Hero_12_z3_North_East_1700000000");
		assertTrue(sdkLog().contains("roleName=Dark_Hero"));
		assertTrue(sdkLog().contains("zoneName=North_East"));
		assertTrue(sdkLog().contains("roleLevel=12"));
		// A level that is not a number makes the parse fail with IllegalStateException.
		assertThrows(IllegalStateException.class, () -> UCWrapper.submitRoleData("r1_Hero_twelve_z3_North_1700000000"));
	}

	@Test
	public void step6_backKeyRunsTheUcExitWithNoDialog() {
		// The key is consumed. The process is killed only once the exit answer arrives on the next
		// looper pass, and no dialog of the game's own is shown.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void step7_destroyingTheGameUnregistersTheReceiver() {
		UCWrapper.userLogin(game);
		idle();
		// Destroying the game unregisters the SDK receiver and clears UCWrapper.receiver.
		controller.pause().stop().destroy();
		assertNull(UCWrapper.receiver);

		// With no receiver registered, this logout answer reaches nobody, so the login stays.
		UCGameSdk.defaultSdk().answer(13, null);
		idle();
		assertTrue(UCWrapper.isLogined());
	}
}
