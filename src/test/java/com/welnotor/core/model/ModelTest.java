/*
 * Checks the model rules that pay and login rely on, without Android: PayParams parses a query
 * string and builds one with appendStr, Family maps a family role number to a role id and name,
 * and Derive answers day and month limit checks for the types added to it.
 */
package com.welnotor.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The parsing and limit rules of the models that pay and login rest on. */
public class ModelTest {

	@Test
	public void payParamsParsing() {
		// The string repeats orderNum, gives money a non-numeric value, has a value holding an
		// extra '=' and an empty pointName; the asserts show the later orderNum wins, a bad number
		// reads as 0, and an absent key such as ext reads as empty.
		PayParams p = new PayParams("payType=27&orderNum=A1&money=6x&a=b=c&pointName=&score=30&orderNum=A2");
		assertEquals(27, p.getPayType());
		assertEquals("A2", p.getOrderNum());
		assertEquals(0, p.getMoney());
		assertEquals("", p.getPointName());
		assertEquals(30, p.getScore());
		assertEquals("", p.getExt());

		StringBuffer sb = new StringBuffer();
		p.appendStr(sb, "a", "1", true);
		p.appendStr(sb, "skip", "", false);
		p.appendStr(sb, "n", 0, false);
		// The empty skip value adds nothing and no '&' leads the string, so three calls give two
		// pairs.
		assertEquals("a=1&n=0", sb.toString());
	}

	@Test
	public void familyRoles() {
		assertEquals("1", new Family("f", "n", "100").getRoleId());
		assertEquals("3", new Family("f", "n", "80").getRoleId());
		assertEquals("0", new Family("f", "n", "5").getRoleId());
		assertEquals("副族长", new Family("f", "n", "90").getRoleName());
		assertFalse(new Family("0", "", "0").hasFamily());
		assertTrue(new Family("", "", "0").hasFamily());
	}

	@Test
	public void deriveLimits() {
		Derive d = new Derive(1).addLimitType(1, 500, 3000).addLimitType(2, 100, 200);
		// checkDayLimit is true once the amount reaches the type's day limit (500 gives true, 499
		// gives false); an unregistered type such as 3 gives false even for 10000.
		assertTrue(d.checkDayLimit(1, 500));
		assertFalse(d.checkDayLimit(1, 499));
		assertTrue(d.checkMonthLimit(2, 250));
		assertFalse(d.checkMonthLimit(3, 10000));
	}
}
