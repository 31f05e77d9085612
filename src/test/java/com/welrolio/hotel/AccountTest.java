/*
 * Drives the account screens end to end under HostRunner against the HotelServer stub. The tests
 * cover logging in, a wrong password, registering, editing the contact, logging out, feedback and
 * the More links. Each test starts logged out with a freshly launched MainActivity, seeds the stub
 * through account, and reaches the screens through openAccount. openAccount lands on LoginActivity
 * when logged out and on MyWelrolio otherwise. Results are checked in the userInfo preferences, in
 * the stub's records and in Robolectric's latest toast or dialog. BookingTest reuses account and
 * logIn.
 */
package com.welrolio.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.welrolio.hotel.activity.MainActivity;
import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.activity.loginsystem.LoginActivity;
import com.welrolio.hotel.activity.loginsystem.ZhuceActivity;
import com.welrolio.hotel.activity.mylashou.More;
import com.welrolio.hotel.activity.mylashou.MyWelrolio;
import com.welrolio.hotel.activity.mylashou.Opinionback;
import com.welrolio.hotel.activity.mylashou.WelrolioAbout;
import com.welrolio.hotel.util.LogInfo;
import com.welrolio.hotel.util.MD5;

import hotelstub.HotelServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class AccountTest {
	MainActivity main;

	@Before
	public void start() throws Exception {
		// Cleared before launch, so a login flag set by an earlier test does not carry over and
		// openAccount leads to the login screen.
		LogInfo.IS_LOGIN = false;
		Host.prepare(true);
		main = Host.launch();
	}

	/** A registered account with a contact, as the server holds it. */
	public static void account(String name, String password) {
		// Removing the user and their orders first gives the same account whatever earlier tests
		// did.
		HotelServer.users.remove(name);
		HotelServer.orders.removeIf(o -> o.user.equals(name));
		// The stub is given the MD5 of the password, which is the same form registration stores,
		// as registeringLogsTheNewAccountIn checks.
		HotelServer.register(name, name + "@example.com", MD5.toMD5(password));
		HotelServer.User u = HotelServer.users.get(name);
		// These contact values are what the login test expects to find in userInfo and what the
		// booking form prefills.
		u.contactName = "张三";
		u.phone = "13800000000";
		u.contactEmail = name + "@example.com";
		u.nationality = "中国";
		u.money = "120";
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static SharedPreferences userInfo(Context context) {
		return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/** Opens the account button of the main screen; logged out, that leads to LoginActivity. */
	static Activity openAccount(MainActivity main) throws Exception {
		// userinfo opens MyWelrolio in both states; only when logged out does that screen finish
		// and pass on to the login screen.
		main.findViewById(R.id.userinfo).performClick();
		MyWelrolio account = Host.openNext(main);
		// onCreate and onResume may each load the account
		for (int load = 0; load < 2; load++) {
			// Each round first passes a condition that never holds, so the wait runs its full
			// short limit and the load can start. It then waits until the account screen has
			// finished or its latest dialog has closed.
			Host.waitFor(1, () -> false);
			Host.waitFor(10, () -> account.isFinishing() || !ShadowAlertDialog.getLatestDialog().isShowing());
		}
		// A finished account screen means the user was logged out and it opened LoginActivity,
		// which is returned instead.
		return account.isFinishing() ? Host.openNext(account) : account;
	}

	/** Logs in from the account button and waits for the login screen to close. */
	public static void logIn(MainActivity main, String name, String password) throws Exception {
		LoginActivity login = (LoginActivity) openAccount(main);
		type(login, R.id.email, name);
		type(login, R.id.password, password);
		login.findViewById(R.id.loginbtn).performClick();
		// Ends on either outcome: the login screen closing, or any toast such as a refusal; each
		// caller checks which one happened.
		Host.waitFor(10, () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	/**
	 * A successful login copies the server's contact and balance into userInfo and sets
	 * LogInfo.IS_LOGIN.
	 */
	@Test
	public void loggingInStoresTheAccountsContact() throws Exception {
		account("lisi", "secret1");
		logIn(main, "lisi", "secret1");
		SharedPreferences sp = userInfo(main);
		assertEquals("lisi", sp.getString("username", null));
		assertEquals("张三", sp.getString("relateName", null));
		assertEquals("13800000000", sp.getString("relatePhone", null));
		assertEquals("中国", sp.getString("guoji", null));
		assertEquals("120", sp.getString("yuE", null));
		assertTrue(LogInfo.IS_LOGIN);

		// the account's reload with the server down says so and keeps the stored contact
		HotelServer.down = true;
		openAccount(main);
		// A failed reload shows the error toast but does not clear the contact stored earlier.
		assertEquals("错误", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", sp.getString("relateName", null));
	}

	/**
	 * A refused login must leave no contact in userInfo.
	 */
	@Test
	public void aWrongPasswordShowsTheServersRefusal() throws Exception {
		account("lisi", "secret1");
		logIn(main, "lisi", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(userInfo(main).getString("relateName", null));
	}

	/**
	 * Works only while logged out, because the result of openAccount is cast to LoginActivity.
	 */
	ZhuceActivity openRegistration() throws Exception {
		LoginActivity login = (LoginActivity) openAccount(main);
		login.findViewById(R.id.regbtn).performClick();
		return Host.openNext(login);
	}

	@Test
	public void registeringLogsTheNewAccountIn() throws Exception {
		// Removed first so the name is free, whatever an earlier run left in the stub.
		HotelServer.users.remove("wangwu");
		ZhuceActivity registration = openRegistration();
		type(registration, R.id.email, "wangwu@example.com");
		type(registration, R.id.username, "wangwu");
		type(registration, R.id.password, "pass123");
		registration.findViewById(R.id.reg_btns).performClick();
		assertTrue(Host.waitFor(10, registration::isFinishing));
		assertEquals("wangwu", userInfo(main).getString("username", null));
		// A new account's balance is stored as "0".
		assertEquals("0", userInfo(main).getString("yuE", null));
		assertEquals(MD5.toMD5("pass123"), HotelServer.users.get("wangwu").password);
		assertTrue(LogInfo.IS_LOGIN);
		// with no contact yet, 预订 opens the booking form with an empty contact name
		assertEquals("", BookingTest.text(BookingTest.book(main, "北京饭店", 0), R.id.subname));
	}

	/**
	 * The bad address is refused at once; the assert has no wait, so no request goes out. Only the
	 * corrected address reaches the stub, which refuses the taken name.
	 */
	@Test
	public void registrationRefusesABadEmailAndATakenName() throws Exception {
		account("lisi", "secret1");
		ZhuceActivity registration = openRegistration();
		type(registration, R.id.email, "lisi.example.com");
		type(registration, R.id.username, "lisi");
		type(registration, R.id.password, "pass123");
		registration.findViewById(R.id.reg_btns).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		type(registration, R.id.email, "lisi@example.com");
		registration.findViewById(R.id.reg_btns).performClick();
		// The server's answer comes after the click returns, so the test waits for the toast
		// before asserting.
		Host.waitFor(10, () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Edits the contact through the dialog, then reopens the account screen to see the server's
	 * copy shown again.
	 */
	@Test
	public void anEditedContactIsSavedOnTheServerAndShownAgain() throws Exception {
		account("lisi", "secret1");
		logIn(main, "lisi", "secret1");
		MyWelrolio account = (MyWelrolio) openAccount(main);
		account.findViewById(R.id.mylashou_add_relate).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.usernameept)).setText("Li Si");
		((EditText) dialog.findViewById(R.id.userphoneept)).setText("13911112222");
		((EditText) dialog.findViewById(R.id.usermeilept)).setText("lisi@example.org");
		((EditText) dialog.findViewById(R.id.guojiept)).setText("中国");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits on the phone held by the stub, because the save completes after the click returns.
		assertTrue(Host.waitFor(20, () -> "13911112222".equals(HotelServer.users.get("lisi").phone)));
		assertEquals("Li Si", HotelServer.users.get("lisi").contactName);

		// Finishing the screen forces a new MyWelrolio, so the labels below come from a fresh
		// load.
		account.finish();
		MyWelrolio again = (MyWelrolio) openAccount(main);
		Host.waitFor(10, () -> ((TextView) again.findViewById(R.id.mylashou_relate_phone)).getText().toString().contains("139"));
		// Each label puts a prefix and two spaces before the value.
		assertEquals("电话：  13911112222", ((TextView) again.findViewById(R.id.mylashou_relate_phone)).getText().toString());
		assertEquals("姓名：  Li Si", ((TextView) again.findViewById(R.id.mylashou_ralate_name)).getText().toString());

		// with the server down a change is not shown as saved
		HotelServer.down = true;
		again.findViewById(R.id.mylashou_add_relate).performClick();
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) retry.findViewById(R.id.userphoneept)).setText("13700000000");
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.waitFor(20, () -> "错误".equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * Confirming the logout dialog must remove username from userInfo and relabel the account
	 * screen that is still open.
	 */
	@Test
	public void loggingOutClearsTheAccount() throws Exception {
		account("lisi", "secret1");
		logIn(main, "lisi", "secret1");
		MyWelrolio account = (MyWelrolio) openAccount(main);
		account.findViewById(R.id.mylashou_loginfo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A wait whose condition never holds lets the logout finish before the checks.
		Host.waitFor(1, () -> false);
		assertNull(userInfo(main).getString("username", null));
		assertEquals("暂未登录", ((TextView) account.findViewById(R.id.mylashou_username)).getText().toString());
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		account("lisi", "secret1");
		logIn(main, "lisi", "secret1");
		MyWelrolio account = (MyWelrolio) openAccount(main);
		account.findViewById(R.id.yijianfankui).performClick();
		Opinionback opinion = Host.openNext(account);
		// An empty opinion is refused at once, before any request.
		opinion.findViewById(R.id.about_submit).performClick();
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		type(opinion, R.id.about_opinion, "地图很好用");
		type(opinion, R.id.about_connection, "lisi@example.com");
		// Cleared just before the valid submit, so get(0) is this submission.
		HotelServer.feedback.clear();
		opinion.findViewById(R.id.about_submit).performClick();
		assertTrue(Host.waitFor(10, opinion::isFinishing));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals("地图很好用", HotelServer.feedback.get(0).get("feedback"));
		// The app sends its own version label with each piece of feedback.
		assertEquals("android pad1.0", HotelServer.feedback.get(0).get("version"));
	}

	@Test
	public void moreOpensItsDownloadLinksAndAboutOpens() throws Exception {
		account("lisi", "secret1");
		logIn(main, "lisi", "secret1");
		MyWelrolio account = (MyWelrolio) openAccount(main);
		account.findViewById(R.id.gengduochanpin).performClick();
		More more = Host.openNext(account);
		more.findViewById(R.id.btnMap).performClick();
		// A one-slot array lets the lambda below store the intent, since a lambda may only capture
		// effectively final locals.
		Intent[] view = new Intent[1];
		// Polls until More starts an activity, then keeps that intent for the checks.
		assertTrue(Host.waitFor(5, () -> (view[0] = Shadows.shadowOf(more).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		assertTrue(view[0].getDataString().startsWith("https://"));
		assertTrue(view[0].getDataString().endsWith("/app/android/WelroLioMap.apk"));
		account = (MyWelrolio) openAccount(main);
		account.findViewById(R.id.guanyuwomen).performClick();
		// About starts directly from the click, so the next started activity's component is
		// checked without a wait.
		assertEquals(WelrolioAbout.class.getName(), Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());
	}
}
