/*
 * Stores a file tied to another record: a linkId, an objectName, a fileName and the file content
 * as a SerialBlob. Identity is by id against any QmsAttachment. The hash comes from the runtime
 * class name and the id, and it is cached until setId clears it.
 */
package com.briraria.app.xflow.qms.model.base;

import com.briraria.app.common.bo.BaseBO;
import com.briraria.app.xflow.qms.model.QmsAttachment;

import java.io.Serializable;

import javax.sql.rowset.serial.SerialBlob;

public abstract class BaseQmsAttachment
    extends BaseBO
    implements Serializable
{

	public static String REF = "QmsAttachment";
	public static String PROP_FILE_NAME = "fileName";
	public static String PROP_ID = "id";
	public static String PROP_OBJECT_NAME = "objectName";
	public static String PROP_CONTENT = "content";
	public static String PROP_LINK_ID = "linkId";

	public BaseQmsAttachment()
	{
		initialize();
	}

	public BaseQmsAttachment(String id) {
		setId(id);
		initialize();
	}

	protected void initialize()
	{
	}

	/**
	 * Integer.MIN_VALUE marks the hash as not yet computed.
	 */
	private int hashCode = Integer.MIN_VALUE;
	private String linkId;
	private String objectName;
	private String fileName;
	/**
	 * SerialBlob is Serializable, so the content goes along when the attachment is serialized.
	 */
	private SerialBlob content;

	@Override
	public void setId(String id) {
		super.setId(id);
		// Clears the cache so the hash is rebuilt from the new id.
		this.hashCode = Integer.MIN_VALUE;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	/**
	 * 文件对应的对象名, 非表的名称
	 */
	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public SerialBlob getContent() {
		return content;
	}

	public void setContent(SerialBlob content) {
		this.content = content;
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (!(obj instanceof QmsAttachment))
			return false;
		else {
			QmsAttachment qmsAttachment = (QmsAttachment) obj;
			// With a null id on either side only the same object is equal.
			if (null == this.getId() || null == qmsAttachment.getId())
				return this == obj;
			else return (this.getId().equals(qmsAttachment.getId()));
		}
	}

	@Override
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Without an id the superclass hash is used uncached and changes once an id is set, so
			// set the id before adding the attachment to a hash-based collection.
			if (null == this.getId()) return super.hashCode();
			else {
				// For id "a" the hashed string is the class name plus ":97".
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	@Override
	public String toString() {
		return super.toString();
	}


}
