/*
 * Static helpers that send form-encoded POST requests to the hotel server for login, registration,
 * reading and adding contact details, feedback, room lists and room prices, then turn each reply
 * into a map or a user-facing message string. Login, feedback, room and price calls go through
 * executeUrl, which wraps a 200 body in a one-element Vector and otherwise returns an error
 * string, so callers use instanceof to tell success from failure. Registration and profile calls
 * use their own DefaultHttpClient and parse XML or JSON directly. getRelateInfo stores the user
 * name and hashed password in static fields that postJSON and addRelateInfo read later, so it must
 * run before them.
 */
package com.welrolio.hotel.network;

import com.welrolio.hotel.parserXml.XmlParser;
import com.welrolio.hotel.util.MD5;
import com.welrolio.statistic.Statistic;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpGetData {

	public static HttpGet httpGet;
	/**
	 * Reassigned by every request method before sending, so it only ever holds the most recent
	 * POST.
	 */
	public static HttpPost httpPost;
	/**
	 * Replaced with a new client on every executeUrl call.
	 */
	public static DefaultHttpClient defaultClient;
	/**
	 * Raw body of the last successful registration or profile read.
	 */
	private static String usermsg;
	private static String usermsgs;
	/**
	 * Saved by getRelateInfo; addRelateInfo sends these two values in place of its own username
	 * and password arguments, and postJSON echoes lsname back.
	 */
	private static String lsname;
	private static String lsps;
	/**
	 * 编码转换
	 * 
	 * @param result
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static String transcode(String result)
			throws UnsupportedEncodingException {
		// Removes carriage returns, then turns each char back into one ISO-8859-1 byte and decodes
		// those bytes as UTF-8, repairing a body that was read as Latin-1; e.g. "é" arrives as
		// bytes C3 A9, is read as the two chars "Ã©", and these re-encode to C3 A9, which decode
		// back to "é".
		result = result.replaceAll("\r", "");
		result = new String(result.getBytes("8859_1"), "UTF-8");
		return result;

	}

	public static Object login(String username, String password) {
		// The server only ever receives the MD5 hash, never the plain password.
		String ps = MD5.toMD5(password);
		
		String url = "https://client.hotelapp.example/index.php/Six/mypublic/login";
		

		httpPost = new HttpPost(url);

		// 封装需要发送的数据，将数据封装到list<NameValuePair>中
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", ps));
		String result;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			Object ob = executeUrl(httpPost);
			if (ob instanceof Vector) {	
				try {
					result = (String) ((Vector) ob).get(0);
					// A HashMap from the parser means a successful login; any other result is cast
					// to String in the next step and returned as a message.
					ob = XmlParser.parser(transcode(result));
					
					if(ob instanceof HashMap){
						return (HashMap) ob;
						
					}
					result=(String)ob;
				} catch (IOException e) {
					e.printStackTrace();
					// transcode throws UnsupportedEncodingException, which is an IOException, so a
					// failure there lands here rather than in the outer catch.
					result ="服务器繁忙，请稍后重试";
				}
			}else{
				result =(String)ob;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Reached only when the form entity cannot be built in UTF-8.
			result = "格式输入错误";
		}
		return result;
	}
    
	public static Object regWelrolio(String username, String email,String password) {
		String url = "https://client.hotelapp.example/index.php/Six/mypublic/reg";
		Statistic.callApiCount(url, "注册新用户");
		String ps = MD5.toMD5(password);
		// Stays empty when the status is not 200, so a non-200 reply returns an empty string
		// rather than an error text.
		String result="";
		
		httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("email", email));
	
		params.add(new BasicNameValuePair("password", ps));
		
		try {
			// Without a charset argument the form entity encodes its fields as ISO-8859-1.
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				usermsg = EntityUtils.toString(response.getEntity());
				return zhuceXml(usermsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "错误";
		}
		return result;
	}
	/**
	 * Reads a registration reply: a message element ends parsing and returns its text as a string,
	 * email and userId are collected into the map, and money ends parsing and returns the map, so
	 * money must come after the other two; a document with neither message nor money yields the
	 * busy text.
	 */
	public static Object zhuceXml(String string){
		// Encoded with the platform default charset while the parser is told UTF-8, so the two
		// agree only where that default is UTF-8.
		byte[] data = string.getBytes();
		ByteArrayInputStream bis;

		bis = new ByteArrayInputStream(data);
		String result = "";
		HashMap map = new HashMap();
		Object m = null;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(bis, HTTP.UTF_8);
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// getName is null for events that are not tags, which is why the literals are on
				// the left of equals below.
				String nodeName = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:

					if ("message".equals(nodeName)) {
					
						// nextText moves the parser past the matching end tag.
						result = xmlPullParser.nextText();
						return result;

					} else if ("email".equals(nodeName)) {

						map.put("email", xmlPullParser.nextText());

					} else if ("userId".equals(nodeName)) {
						map.put("userId", xmlPullParser.nextText());

					} else if ("money".equals(nodeName)) {
						map.put("money", xmlPullParser.nextText());
						return map;
					}
					break;

				}
				event = xmlPullParser.next();
			}

			// Reached when the document ends without a message or money element.
			return "服务器繁忙，请稍后重试";
		} catch (Exception e) {
			e.printStackTrace();
			m = "服务器繁忙，请稍后重试";
		}
		return m;
	}


	public static Object getRelateInfo(String username, String password) {
		String url = "https://api.hotelapp.example/api/elapi/profile.php";
		Statistic.callApiCount(url, "获取用户联系信息");
		String ps = MD5.toMD5(password);
		// These statics are what addRelateInfo and postJSON read later.
		lsname = username;
		lsps=MD5.toMD5(password);
		httpPost = new HttpPost(url);
		// 封装需要发送的数据，将数据封装到list<NameValuePair>中
		List<NameValuePair> params = new ArrayList<NameValuePair>();
       try{
		// Re-wraps the default-charset bytes as ISO-8859-1 chars so the Latin-1 form entity sends
		// the same bytes; e.g. a two-byte UTF-8 character becomes two chars and goes out as those
		// two bytes.
		String names = new String(username.getBytes(), "iso8859-1");
		params.add(new BasicNameValuePair("welrolio_username", names));
       }catch(Exception e){
    	   e.printStackTrace();
       }
	    params.add(new BasicNameValuePair("welrolio_password", ps));
		params.add(new BasicNameValuePair("act", "list"));

		
		// Stays as the error text when the status is not 200.
		Object result = "错误";
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				usermsg = EntityUtils.toString(response.getEntity());
				result = postJSON(usermsg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result = "错误";
		}
		return result;
	}


	/**
	 * All five getString calls run before any put, so if one field is missing or the body is not
	 * JSON the exception is caught and an empty map is returned.
	 */
	public static HashMap postJSON(String string){
		HashMap map = new HashMap();
		try{
			JSONObject jsonObject=new JSONObject(string);
			String name=jsonObject.getString("lashouname");
			String phone=jsonObject.getString("phone");
			String email=jsonObject.getString("email");
			String money=jsonObject.getString("money");
			String guoji=jsonObject.getString("nationality");
		
			
			
			// Taken from the static set by getRelateInfo, not from the reply.
			map.put("lsname", lsname);
			map.put("lashouname", name);
			map.put("phone", phone);
			map.put("email",email);
			map.put("money", money);
			map.put("guoji", guoji);	
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return map;
  }
	
	
	
	public static Object addRelateInfo(String username, String password,String name,String phone,String email,String guoji) {
		String url = "https://api.hotelapp.example/api/elapi/profile.php";
		Statistic.callApiCount(url, "添加联人信息");
		String ps = MD5.toMD5(password);
		String result="错误";
		httpPost = new HttpPost(url);
		// 封装需要发送的数据，将数据封装到list<NameValuePair>中
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try{
			// If getRelateInfo has not run yet, lsname is null, this throws, and the catch leaves
			// the field out.
			String names = new String(lsname.getBytes(), "iso8859-1");
			params.add(new BasicNameValuePair("welrolio_username", names));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// Each text field gets the same Latin-1 re-wrapping as the user name in getRelateInfo;
			// a field whose conversion fails is simply omitted.
			String lxname =new String(name.getBytes(),"iso8859-1");
			params.add(new BasicNameValuePair("lashouname", lxname));
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			String lguoji =new String(guoji.getBytes(),"iso8859-1");
			params.add(new BasicNameValuePair("nationality", lguoji));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Hashed password saved by getRelateInfo.
		params.add(new BasicNameValuePair("welrolio_password", lsps));
		params.add(new BasicNameValuePair("act", "add"));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("email", email));
		
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = new DefaultHttpClient().execute(httpPost);
			
			if (response.getStatusLine().getStatusCode() == 200) {
				usermsgs = EntityUtils.toString(response.getEntity());
				result = backJSON(usermsgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;
	}
	
	/**
	 * Maps the reply's code field to a message: "-1" gives the input-error text and any other code
	 * gives the success text; if the body is not JSON or has no code, the raw body is returned,
	 * because the variable still holds it.
	 */
	public static String backJSON(String string){
		String backJSON=string;
		try{
			JSONObject jObject=new JSONObject(string);
			backJSON= jObject.getString("code");
			if(backJSON.equals("-1")){
				backJSON="格式输入错误";
			}else{
				backJSON="操作成功";
			}
		}catch(Exception e){
			
		}
		return backJSON;
	}
	


	public static Object returnMessage(String text, String email, String version,String name) {
		String url = "http://client.hotelapp.example/index.php/feedback";
		Statistic.callApiCount(url, "意见反馈");
		

		httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("version",version));
		params.add(new BasicNameValuePair("feedback", text));
		params.add(new BasicNameValuePair("contact", email));
		params.add(new BasicNameValuePair("source", name));
		String result;
		try {
			// Unlike the registration and profile calls, this form is encoded in UTF-8.
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			Object ob = executeUrl(httpPost);
			if (ob instanceof Vector) {
				
				try {
					result = (String) ((Vector) ob).get(0);
					ob  = XmlParser.parser(transcode(result));
					
					// Whatever XmlParser returns, map or string, goes straight back to the caller.
					return ob;
				} catch (IOException e) {
					e.printStackTrace();
					result="服务器繁忙，请稍后重试";
				}
			}else{
				result = (String)ob;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;

	}
	// 获得酒店房间信息的接口方法

	public static Object getRoomInfo(String hotelid) {
		  // On success the transcoded body is written to the getroomInfo cache file, while the
		  // caller receives the Vector holding the body as read.
		  String url = "http://api.hotelapp.example/api/elapi/searchnew.php";
		Statistic.callApiCount(url, "酒店信息");
		

		httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("hotelid", hotelid));
		String result;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			Object ob = executeUrl(httpPost);
			if (ob instanceof Vector) {
				
				try {
					result = (String) ((Vector) ob).get(0);
					
						result = transcode(result);
					setDataToCache("getroomInfo", result);
					return ob;
				} catch (IOException e) {
					e.printStackTrace();
					result="服务器繁忙，请稍后重试";
				}
			}else{
				result = (String)ob;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;

	}
	// 获得房间价格信息
	public static Object getRoomPriceInfo(String message) {
		String url = "http://api.hotelapp.example/api/elapi/hoteldetinfo.php";
		Statistic.callApiCount(url, "房间价格信息");
		

		httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Message", message));
		String result;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			Object ob = executeUrl(httpPost);
			if (ob instanceof Vector) {
				
				try {
					result = (String) ((Vector) ob).get(0);
					transcode(result);
					// Returns the Vector from executeUrl, whose element is the body as read.
					return ob;
				} catch (IOException e) {
					e.printStackTrace();
					result="服务器繁忙，请稍后重试";
				}
			}else{
				result =(String)ob;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;
	}

	/**
	 * 网络接口调用
	 * 
	 * @param httpRequest
	 * @return
	 */
	public static Object executeUrl(HttpRequestBase httpRequest) {

		String result;
		Object o;

		// Each call builds a new client with the timeouts from createHttpParams.
		defaultClient = createHttpClient();

		try {
			HttpResponse response = defaultClient.execute(httpRequest);
			// Only 200 counts as success; redirects are disabled in createHttpClient, so a 3xx
			// reply also ends up as the failure text.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
				// Wrapping the body in a Vector lets callers tell a real body apart from the error
				// string, since both would otherwise be Strings.
				Vector v = new Vector();
				v.add(result);
				o = v;
			} else {
				result = "网络连接失败，请稍后重试";
				o = result;
			}

		} catch (ClientProtocolException e) {
			result = "网络连接失败，请稍后重试";
			e.printStackTrace();
			o = result;

		} catch (IOException e) {
			result = "网络连接失败，请稍后重试";
			e.printStackTrace();
			o = result;
		}
		return o;
	}

	public static void setDataToCache(String name, String returnXml) throws IOException {
		// A relative path, resolved against the process working directory; the name is used as
		// given.
		File file = new File("data/data/welrolio.hotel/" + name);
		try {

			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream truncates the file, so each call replaces the previous cached copy.
			FileOutputStream out = new FileOutputStream(file);
			out.write(returnXml.getBytes());
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static final DefaultHttpClient createHttpClient() {
		SchemeRegistry supportedSchemes = new SchemeRegistry();

		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		// Plain HTTP on port 80 and TLS on port 443 are the only registered schemes.
		supportedSchemes.register(new Scheme("http", sf, 80));

		sf = SSLSocketFactory.getSocketFactory();
		supportedSchemes.register(new Scheme("https", sf, 443));

		HttpParams httpParams = createHttpParams();
		// With redirects off, a redirect reply is returned as is and executeUrl treats its non-200
		// status as a failure.
		HttpClientParams.setRedirecting(httpParams, false);
		// The thread-safe manager lets one client be shared between threads.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(
				httpParams, supportedSchemes);

		return new DefaultHttpClient(ccm, httpParams);
	}

	private static final HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		// Connect and read timeouts of 15 s each and an 8 KB socket buffer; with stale checking
		// off, no connection check is made before each request.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
		HttpConnectionParams.setSoTimeout(params, 15 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		return params;
	}

}
