/*
 * Checks for a newer app version. update first counts the call through Statistic, then fetches the
 * version document with a blocking HTTP GET and throws on any status other than 200. The body goes
 * to an XML pull parser, and the text of three known elements is stored through Book2's static
 * setters.
 */
package com.welrolio.hotel.activity;

import com.welrolio.hotel.model.Book2;
import com.welrolio.statistic.Statistic;

import java.io.ByteArrayInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 检查新版本：向服务器取最新版本信息，填入Book2
 */
public class WelrolioHotelUp {
	public static String UPDATE_URL = "http://client.hotelapp.example/index.php/version";

	public void update() throws Exception {
		// Counted before the request, so a call that later fails is still counted.
		Statistic.callApiCount(UPDATE_URL, "检查更新");
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(UPDATE_URL));
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception("网络连接失败，请稍后重试");
		}
		// 按ISO-8859-1读取，MainActivity再把更新说明转回UTF-8
		String result = EntityUtils.toString(response.getEntity(), "ISO-8859-1");
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		// ISO-8859-1 maps each byte to one char and back, so getBytes returns exactly the bytes
		// received and the parser sees them unchanged.
		parser.setInput(new ByteArrayInputStream(result.getBytes("ISO-8859-1")), "ISO-8859-1");
		// Only start tags matter, and nextText reads an element's text and moves to its end tag.
		// Unknown elements are skipped, and an element absent from the reply leaves the earlier
		// Book2 value in place.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("android_version".equals(name)) {
				Book2.setAndroid_version(parser.nextText());
			} else if ("android_download_url".equals(name)) {
				Book2.setAndroid_download_url(parser.nextText());
			} else if ("android_updata_description".equals(name)) {
				Book2.setAndroid_updata_description(parser.nextText());
			}
		}
	}
}
