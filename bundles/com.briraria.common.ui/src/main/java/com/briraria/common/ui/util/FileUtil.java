package com.briraria.common.ui.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * 文件工具类: file names, and conversions between files, byte arrays and Blobs.
 */
public class FileUtil {

	/**
	 * @return the extension with its dot ("a.doc" gives ".doc"), or null when the name is null or
	 *         has no extension
	 */
	public static String getSuffixFromFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		if (dot < 0 || dot == fileName.length() - 1) {
			return null;
		}
		return fileName.substring(dot);
	}

	/**
	 * Writes the Blob's content into the file, replacing what it held. A null Blob leaves the
	 * file empty.
	 * 
	 * @return the file passed in
	 */
	public static File coverBlob2File(File file, Blob blob) throws IOException, SQLException {
		OutputStream out = new FileOutputStream(file);
		try {
			if (blob != null) {
				InputStream in = blob.getBinaryStream();
				try {
					copy(in, out);
				} finally {
					in.close();
				}
			}
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * @return the whole content of the file
	 */
	public static byte[] coverFile2ByteArray(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			copy(in, out);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
