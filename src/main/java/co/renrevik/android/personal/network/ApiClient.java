/*
 * Sends requests to the API server and turns every answer into a JSONObject or a typed exception.
 * Each verb method builds an absolute URL from the base URL and the path and passes it to execute.
 * execute adds the bearer token from SessionManager, attaches any JSON body, reads the response as
 * UTF-8 text and maps the status code to exceptions. One shared client serves calls from every
 * thread.
 */
package co.renrevik.android.personal.network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import co.renrevik.android.personal.error.ApiErrorException;
import co.renrevik.android.personal.error.LoginRequiredException;
import co.renrevik.android.personal.error.ParseException;
import co.renrevik.android.personal.error.ServerException;
import co.renrevik.android.personal.manager.SessionManager;

/**
 * Calls the API server with JSON bodies and the session token. The server's address is the
 * "api.base.url" setting (a system property), by default the API host the app names.
 */
public class ApiClient {

	public static final String DEFAULT_BASE_URL = "https://api.vendor.example:5443";

	/**
	 * Built at class load. The factory it is given defers creating the real TLS factory until an
	 * https connection is made.
	 */
	private static final CloseableHttpClient client = HttpClients.custom()
			.setSSLSocketFactory(new TlsSocketFactory()).build();

	/**
	 * Makes httpclient's TLS factory on first use. Android's own org.apache.http.conn.ssl classes
	 * lack fields it reads when it is set up, so a plain http server is reached without it.
	 */
	private static class TlsSocketFactory implements LayeredConnectionSocketFactory {

		private LayeredConnectionSocketFactory tls;

		private synchronized LayeredConnectionSocketFactory tls() {
			if (tls == null) {
				tls = SSLConnectionSocketFactory.getSocketFactory();
			}
			return tls;
		}

		@Override
		public Socket createSocket(HttpContext context) throws IOException {
			return tls().createSocket(context);
		}

		@Override
		public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
				InetSocketAddress local, HttpContext context) throws IOException {
			return tls().connectSocket(timeout, socket, host, remote, local, context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
				throws IOException {
			return tls().createLayeredSocket(socket, target, port, context);
		}
	}

	public static String getBaseUrl() {
		// Read on every call, so changing the property redirects later requests without a restart.
		return System.getProperty("api.base.url", DEFAULT_BASE_URL);
	}

	public static JSONObject get(String path) throws Exception {
		return execute(new HttpGet(url(path)), null);
	}

	public static JSONObject get(String path, List<? extends NameValuePair> params) throws Exception {
		// Form-encodes the pairs: ("q","a b") and ("n","1") become "?q=a+b&n=1". The "?" is always
		// added.
		return get(path + "?" + URLEncodedUtils.format(params, "UTF-8"));
	}

	public static JSONObject post(String path, String body) throws Exception {
		return execute(new HttpPost(url(path)), body);
	}

	public static JSONObject put(String path, String body) throws Exception {
		return execute(new HttpPut(url(path)), body);
	}

	public static JSONObject patch(String path, String body) throws Exception {
		return execute(new PatchRequest(url(path)), body);
	}

	public static JSONObject delete(String path, String body) throws Exception {
		return execute(new DeleteRequest(url(path)), body);
	}

	private static String url(String path) {
		// URI.create throws IllegalArgumentException for characters a URI does not allow, such as
		// a raw space in the path, before any request is made.
		return URI.create(getBaseUrl() + path).toString();
	}

	private static JSONObject execute(HttpRequestBase request, String body) throws LoginRequiredException,
			ApiErrorException, ServerException, ParseException {
		String token = SessionManager.getInstance() == null ? null : SessionManager.getInstance().getAccessToken();
		if (token != null && token.length() > 0) {
			request.setHeader("Authorization", "Bearer " + token);
		}
		// Only entity-enclosing requests carry a body, and it is sent as JSON. A null body sends
		// none.
		if (body != null && request instanceof HttpEntityEnclosingRequest) {
			((HttpEntityEnclosingRequest) request).setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
		}
		int status;
		String text;
		try {
			HttpResponse response = client.execute(request);
			status = response.getStatusLine().getStatusCode();
			text = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			// Connection and read failures, timeouts included, surface as ServerException.
			// String.valueOf gives "null" when the exception has no message.
			throw new ServerException(String.valueOf(e.getMessage()));
		} finally {
			// Runs on success and on failure, so the connection always goes back to the shared
			// client.
			request.releaseConnection();
		}
		JSONObject json;
		try {
			// An empty body becomes an empty object, so callers never get a null result.
			json = text.length() == 0 ? new JSONObject() : new JSONObject(text);
		} catch (JSONException e) {
			// Unparseable text with status 500 or above is passed on as the server's message. Any
			// other unparseable body, even with status 200, becomes a ParseException.
			if (status >= 500) {
				throw new ServerException(text);
			}
			throw new ParseException(e.getMessage());
		}
		// 401 gets its own exception before the general 4xx rule. For example, 404 with body {}
		// becomes ApiErrorException("Request failed 404", 404), while a body {"code": 7} keeps
		// code 7. Statuses below 400 return the parsed body.
		if (status == 401) {
			throw new LoginRequiredException(json.optString("message", "Login required."), true);
		}
		if (status >= 500) {
			throw new ServerException(json.optString("message", "Server error " + status));
		}
		if (status >= 400) {
			throw new ApiErrorException(json.optString("message", "Request failed " + status), json.optInt("code", status));
		}
		return json;
	}
}
