/*
 * Runs a JDK built-in HTTP server on a configured port, 7001 by default, whose single context "/"
 * maps each request path onto a file under the content root and streams it back with status 200.
 * Port and root must be set before startHttpServer; after a successful start the root is also
 * published as a system property.
 */
package com.briraria.app.system.manager.impl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * A small embedded HTTP server that serves files from the content root directory.
 */
public class EmbedHttpServer {

	private String contentRootDir = "../content_root";
	private String httpServerPort = "7001";
	private HttpServer hs;

	public String getContentRootDir() {
		return contentRootDir;
	}

	public void setContentRootDir(String contentRootDir) {
		this.contentRootDir = contentRootDir;
	}

	public String getHttpServerPort() {
		return httpServerPort;
	}

	public void startHttpServer() {
		try {
			// A non-numeric port makes parseInt throw NumberFormatException, which this catch does
			// not handle; backlog 0 means the system default.
			hs = HttpServer.create(new InetSocketAddress(Integer.parseInt(httpServerPort)), 0);
			hs.createContext("/", new PtHandler());
			// A null executor makes the server use its default executor.
			hs.setExecutor(null);
			hs.start();
			System.out.println("---HttpServer Started.---");
			System.out.println("Listening on port " + hs.getAddress());
			System.setProperty("httpServerContentRootDir", contentRootDir);
			System.out.println("Content root dir at  " + contentRootDir);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			System.err.println("HttpServer start failed!");
		}
	}

	public void setHttpServerPort(String httpServerPort) {
		this.httpServerPort = httpServerPort;
	}

	class PtHandler implements HttpHandler {

		@Override
		public void handle(HttpExchange he) throws IOException {
			InputStream fis = getFileByPath(he.getRequestURI().getPath());		
			try {
				// For a file stream, available gives the remaining byte count, used here as the
				// response length.
				he.sendResponseHeaders(200, fis.available());
				OutputStream os = he.getResponseBody();
				byte[] buffer = new byte[1024];
				int c = 0;
				while((c = fis.read(buffer)) != -1)
					os.write(buffer, 0, c);
				os.close();
			} finally {
				fis.close();
			}
		}

		private FileInputStream getFileByPath(String path) throws IOException {
			File root = new File(contentRootDir).getCanonicalFile();
			// Canonical form resolves "..", so a root of /srv/content_root with path /../x becomes
			// /srv/x and is refused below; the separator suffix keeps a sibling such as
			// content_root2 from passing the prefix test.
			File file = new File(contentRootDir + path).getCanonicalFile();
			// Refuse paths that resolve outside the content root
			if (!file.equals(root) && !file.getPath().startsWith(root.getPath() + File.separator)) {
				throw new FileNotFoundException(path);
			}
			FileInputStream fis = new FileInputStream(file);
			return fis;
		}
	}	
}
