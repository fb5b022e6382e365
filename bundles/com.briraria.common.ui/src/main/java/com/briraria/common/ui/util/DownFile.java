package com.briraria.common.ui.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载文件: fetches a URL into a local file.
 */
public class DownFile {

	/**
	 * Saves what the URL serves into the file at path, replacing its content.
	 * 
	 * @throws IOException when the URL cannot be read (an HTTP status other than 2xx included) or
	 *             the file cannot be written
	 */
	public void downFile(String url, String path) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		if (connection instanceof HttpURLConnection) {
			int code = ((HttpURLConnection) connection).getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("下载失败: " + url + " (HTTP " + code + ")");
			}
		}
		InputStream in = connection.getInputStream();
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
