/*
 * Holds the id of the ship an entity belongs to; unless the "com.briraria.app.server" system
 * property is set, it defaults to the "com.briraria.app.ship.currentShipID" property.
 */
package com.briraria.app.common.bo.ship;

import com.briraria.app.common.bo.BaseBO;

/**
 * 基于船舶节点的实体
 */
public class BaseShipParticipant extends BaseBO {
	protected String shipId;

	public BaseShipParticipant() {
		if (System.getProperty("com.briraria.app.server") == null) {
			shipId = System.getProperty("com.briraria.app.ship.currentShipID", null);
		}
	}

	public String getShipId() {
		// A value already set is kept; only a null id is filled from the property again, and on
		// the server nothing is filled.
		if (System.getProperty("com.briraria.app.server") == null) {
			if (shipId == null) {
				shipId = System.getProperty("com.briraria.app.ship.currentShipID", null);
			}
		}
		return shipId;
	}

	public void setShipId(String shipId) {
		this.shipId = shipId;
	}

}
