package com.briraria.app.qms.admin.manager.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * The backup file: the header string (12 bytes: "<", the 4-digit version, 6 content flags, ">")
 * followed by a zip of the table files.
 */
public class CyprFileUtil {

	/**
	 * Writes the header and the zip of the files of srcDir to zipPath, and returns zipPath: the
	 * scheduled backup copies the file from there, the backup now fetches it from the embedded HTTP
	 * server, which resolves the path against its content root.
	 */
	public String createZip(String srcDir, String zipPath, String header) throws IOException {
		File zipFile = new File(zipPath);
		OutputStream out = new FileOutputStream(zipFile);
		try {
			out.write(header.getBytes("UTF-8"));
			ZipOutputStream zip = new ZipOutputStream(out);
			File[] files = new File(srcDir).listFiles();
			for (int i = 0; i < files.length; i++) {
				zip.putNextEntry(new ZipEntry(files[i].getName()));
				InputStream in = new FileInputStream(files[i]);
				try {
					copy(in, zip);
				} finally {
					in.close();
				}
				zip.closeEntry();
			}
			zip.close();
		} finally {
			out.close();
		}
		return zipPath;
	}

	/**
	 * Unzips a backup, its header already taken off, into destDir.
	 */
	public void decode(byte[] datas, String destDir) throws IOException {
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(datas));
		for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
			OutputStream out = new FileOutputStream(new File(destDir, new File(entry.getName()).getName()));
			try {
				copy(zip, out);
			} finally {
				out.close();
			}
		}
		zip.close();
	}

	public void deleteAll(File file) {
		File[] files = file.listFiles();
		if (files != null)
			for (int i = 0; i < files.length; i++)
				deleteAll(files[i]);
		file.delete();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
	}
}
