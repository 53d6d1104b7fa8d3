/*
 * Sends a GET to one URL and takes the first dotted four-number group in the response body as the
 * IP. The result JSONObject holds the HTTP code, the matched text under "data" and the elapsed
 * milliseconds as a string under "time". As a Callable it can be submitted to an executor. A
 * non-200 status, a null stream or a body with no match each throws IOException instead of
 * returning.
 */
package app.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IpFetcher implements Callable<JSONObject> {

		public final String url;

		public IpFetcher(String url) {
			this.url = url;
		}

		public JSONObject call() throws IOException, JSONException {

			long start = System.currentTimeMillis();

			JSONObject jo = new JSONObject();
			HttpURLConnection connection = null;
			BufferedReader reader = null;
			InputStream in = null;
			int code = 0;
			try {
				URL httpUrl = new URL(url);
				connection = (HttpURLConnection) httpUrl.openConnection();
				connection.setRequestMethod("GET");
				int timeout = 6000;
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout);
				connection.setDoOutput(false);
				connection.setDoInput(true);
				connection.setUseCaches(false);

				connection.connect();

				code = connection.getResponseCode();
				jo.put("code", code);

				// Any non-200 status throws, adding the error body text when there is one; the
				// partly built jo is discarded.
				if (code != 200) {
					in = connection.getErrorStream();
					if (in != null) {
						reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
						String msg = readAll(reader);
						throw new IOException("url:" + url + ", http cpde : " + code + ", error : \n" + msg);
					}
					throw new IOException("url:" + url + ", http cpde : " + code + ", but no content.");
				}

				in = connection.getInputStream();
				if (in == null) {
					throw new IOException("url:" + url + ", content is null.");
				}
				reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				String content = readAll(reader);

				Pattern p = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+");
				Matcher m = p.matcher(content);
				if (m.find()) {
					String ip = m.group();
					jo.put("data", ip);
				} else {
					throw new IOException("url:" + url + ", ip cannot find.");
				}
			} finally {
				// Runs on success and on any throw, so the connection and streams are released
				// either way.
				closeQuietly(connection, in, reader);
			}
			jo.put("time", String.valueOf(System.currentTimeMillis() - start));
			return jo;
		}

		/**
		 * Disconnects first, then closes the reader and the stream; null arguments are skipped,
		 * and close errors are printed rather than thrown.
		 */
		public static void closeQuietly(HttpURLConnection connection, InputStream in, BufferedReader reader) {
			if (connection != null) {
				connection.disconnect();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public static String readAll(BufferedReader reader) throws IOException {
			int ml = 0;
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				// The separator is appended after each line except the first; for example, lines
				// "a", "b", "c" give "ab\r\nc\r\n".
				if (ml > 0) {
					sb.append("\r\n");
				}
				ml++;
			}
			return sb.toString();
		}

	}
