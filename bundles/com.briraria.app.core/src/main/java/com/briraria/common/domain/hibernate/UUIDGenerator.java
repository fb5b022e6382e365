package com.briraria.common.domain.hibernate;

import java.io.Serializable;
import java.util.UUID;

import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

import com.briraria.app.common.bo.BaseBO;

/**
 * Ids of the mapped objects: the id an object was given before it was saved, otherwise a new UUID
 * string of 36 characters.
 */
public class UUIDGenerator implements IdentifierGenerator {

	public Serializable generate(SessionImplementor session, Object object) {
		String id = ((BaseBO) object).getId();
		return id != null ? id : UUID.randomUUID().toString();
	}
}
