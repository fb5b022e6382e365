/*
 * Hibernate custom type for BLOB columns that hands out SerialBlob copies. Reads and writes go
 * through plain byte arrays. deepCopy builds a fresh SerialBlob from the bytes, and disassemble,
 * assemble and replace all use it, so cached, merged and snapshot values never share one blob
 * object.
 */
package com.briraria.common.domain.hibernate;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;

import javax.sql.rowset.serial.SerialBlob;

import org.hibernate.HibernateException;
import org.hibernate.usertype.UserType;

/**
 * Maps the properties typed javax.sql.rowset.serial.SerialBlob (chart images, attachments, photos)
 * to a BLOB column: the bytes are read into a SerialBlob, so they stay usable after the session.
 */
public class SerialBlobType implements UserType {

	private static final int[] SQL_TYPES = { Types.BLOB };

	public int[] sqlTypes() {
		return SQL_TYPES;
	}

	public Class returnedClass() {
		return SerialBlob.class;
	}

	/**
	 * Only the first column name is used; a SQL NULL column gives null rather than an empty blob.
	 */
	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws HibernateException, SQLException {
		byte[] bytes = rs.getBytes(names[0]);
		return bytes == null ? null : new SerialBlob(bytes);
	}

	public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
		if (value == null)
			st.setNull(index, Types.BLOB);
		else
			st.setBytes(index, bytes((Blob) value));
	}

	public Object deepCopy(Object value) throws HibernateException {
		try {
			return value == null ? null : new SerialBlob(bytes((Blob) value));
		} catch (SQLException e) {
			throw new HibernateException(e);
		}
	}

	/**
	 * Dirty checking compares the full byte contents, so a blob whose bytes are unchanged is not
	 * written again.
	 */
	public boolean equals(Object x, Object y) throws HibernateException {
		if (x == y)
			return true;
		if (x == null || y == null)
			return false;
		try {
			return Arrays.equals(bytes((Blob) x), bytes((Blob) y));
		} catch (SQLException e) {
			throw new HibernateException(e);
		}
	}

	public int hashCode(Object x) throws HibernateException {
		return x.hashCode();
	}

	/**
	 * Mutable makes Hibernate keep a deepCopy snapshot and compare it with equals at flush.
	 */
	public boolean isMutable() {
		return true;
	}

	public Serializable disassemble(Object value) throws HibernateException {
		return (Serializable) deepCopy(value);
	}

	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return deepCopy(cached);
	}

	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return deepCopy(original);
	}

	/**
	 * Blob positions start at 1; an empty blob gives an empty array without calling getBytes.
	 */
	private static byte[] bytes(Blob blob) throws SQLException {
		long length = blob.length();
		return length == 0 ? new byte[0] : blob.getBytes(1, (int) length);
	}
}
