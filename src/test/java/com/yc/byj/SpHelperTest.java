/*
 * Starts CatchFish, takes the BaseSpHelper it registers with JniHelper, and checks login, role
 * info, logout and channel commands against it. Role info arrives as a comma list that is stored
 * only when it has enough fields, can be changed field by field, and is cleared by 260 together
 * with the open id.
 */
package com.yc.byj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welnotor.core.model.UserInfo;
import com.welnotor.core.util.helper.BaseSpHelper;
import com.welnotor.jni.JniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, role info, logout and channel queries through the SP helper that CatchFish registers. */
@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {
	private BaseSpHelper sp;

	@Before
	public void setUp() {
		GameRule.start();
		// The helper is read after GameRule.start because the activity registers it while
		// starting.
		sp = (BaseSpHelper) JniHelper.getSpHelper();
	}

	@Test
	public void loginAnswersTheGameWithTheDeviceAccount() throws Exception {
		String before = GameRule.gameGot(10000);
		JniHelper.callJavaCommand(10000, 0, "");
		String got = GameRule.awaitGame(10000, before, 2000);
		// Login answers sub 0 with the same id that 5270 returns.
		assertEquals("0," + JniHelper.callJavaCommandStr(5270, 0, ""), got);
	}

	@Test
	public void roleInfoIsKeptChangedAndForgotten() {
		// Twelve fields: role id, name and level at positions 3 to 5, vip at 7, family id, name
		// and role at 8 to 10, registration time at 11 and open id at 12.
		JniHelper.callJavaCommand(10003, 0, "s1,Server One,r9,Fisher,12,acc,3,f7,Sharks,100,20261201,open-9");
		UserInfo role = sp.getUserInfo();
		assertEquals("r9", role.getRoleId());
		assertEquals("Fisher", role.getRoleName());
		assertEquals("12", role.getRoleLv());
		assertEquals("3", role.getVip());
		assertEquals("f7", role.getFamilyId());
		assertEquals("Sharks", role.getFamilyName());
		assertEquals("100", role.getFamilyRoleId());
		assertEquals("20261201", role.getRegTime());
		assertEquals("open-9", sp.getOpenId());

		// 10005 replaces the stored level and 10006 the stored name.
		JniHelper.callJavaCommand(10005, 0, "13");
		JniHelper.callJavaCommand(10006, 0, "Angler");
		assertEquals("13", sp.getUserInfo().getRoleLv());
		assertEquals("Angler", sp.getUserInfo().getRoleName());

		// 260 answers 1 and clears both the role info and the open id.
		assertEquals("1", JniHelper.callJavaCommandStr(260, 0, ""));
		assertNull(sp.getUserInfo());
		assertNull(sp.getOpenId());

		// Family id 0 with an empty name is stored as empty strings, and without a twelfth field
		// no open id is set.
		JniHelper.callJavaCommand(10004, 0, "s2,Server Two,r10,Newbie,1,acc,0,0,,0,20261202");
		assertEquals("Newbie", sp.getUserInfo().getRoleName());
		assertEquals("", sp.getUserInfo().getFamilyId());
		assertEquals("", sp.getUserInfo().getFamilyName());
		assertNull(sp.getOpenId());

		JniHelper.callJavaCommandStr(260, 0, "");
		// With only ten fields the role info is not stored.
		JniHelper.callJavaCommand(10003, 0, "s1,Server One,r9,Fisher,12,acc,3,f7,Sharks,100");
		assertNull(sp.getUserInfo());
	}

	@Test
	public void channelAndPlatformQueries() {
		assertEquals("google", JniHelper.callJavaCommandStr(5273, 0, ""));
		assertEquals("google", JniHelper.callJavaCommandStr(5272, 0, ""));
		assertEquals("google", JniHelper.callJavaCommandStr(5271, 9, ""));
		assertEquals("0", JniHelper.callJavaCommandStr(5420, 0, ""));
		assertEquals("0", JniHelper.callJavaCommandStr(5450, 0, ""));
		assertEquals("0", JniHelper.callJavaCommandStr(5440, 1, "0"));
		assertEquals("1", JniHelper.callJavaCommandStr(5440, 4, "0"));
	}
}
