package com.obtalor.PaymentSdkV2.biz;

import static org.junit.Assert.assertEquals;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 限额计数：按服务器日期(Constants.DATATIME)计当天和当月的金额、次数
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentLimitBizTest {
	private PaymentLimitBiz biz;

	@Before
	public void setUp() {
		biz = PaymentLimitBiz.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		Constants.DATATIME = "";
		PaymentJoy.mOperator = "1";
		PaymentJoy.mOperatorName = "";
	}

	private String today(String ct) {
		biz.getTodayPrice(ct);
		return Constants.todayPrice + "/" + Constants.todaynumber;
	}

	@Test
	public void dayTotalsRollOverWithServerDate() {
		Constants.DATATIME = "2030-01-01";
		assertEquals("0/0", today("CT"));
		biz.addTodayPrice("CT", 2);
		biz.addTodayPrice("CT", 4);
		assertEquals("6/2", today("CT"));
		Constants.DATATIME = "2030-01-02";
		assertEquals("0/0", today("CT"));
		biz.addTodayPrice("CT", 3);
		assertEquals("3/1", today("CT"));
	}

	@Test
	public void monthTotalsAddUpWithinMonthAndRestartInNextMonth() {
		Constants.DATATIME = "2029-12-31";
		biz.addMonthPrice("CU", 9);
		Constants.DATATIME = "2030-01-05";
		assertEquals(0, biz.getMonthPrice("CU"));
		biz.addMonthPrice("CU", 2);
		Constants.DATATIME = "2030-01-20";
		biz.addMonthPrice("CU", 5);
		assertEquals(7, biz.getMonthPrice("CU"));
		assertEquals(2, biz.getMonthNumber("CU"));
		Constants.DATATIME = "2030-02-01";
		assertEquals(0, biz.getMonthPrice("CU"));
		assertEquals(0, biz.getMonthNumber("CU"));
	}

	@Test
	public void limitKeyFollowsServerOperatorThenSim() {
		String[][] cases = { { "2", "CM", "CT" }, { "3", "CM", "CU" }, { "1", "CM", "CM" }, { "4", "CM", "MM" },
				{ "", "CT", "CT" }, { "1", "CU", "CU" }, { "1", "NOSIM", "CM" } };
		for (String[] c : cases) {
			PaymentJoy.mOperator = c[0];
			PaymentJoy.mOperatorName = c[1];
			assertEquals(c[0] + "/" + c[1], c[2], PaymentLimitBiz.getName());
		}
	}
}
