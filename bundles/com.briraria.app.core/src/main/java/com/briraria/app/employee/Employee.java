/*
 * Adds version filtering over the positions set inherited from BaseEmployee. getPositions(version)
 * keeps the positions whose version equals the argument, getPositionsStr joins their names with
 * commas, and getPositionStr applies that to the stored positionVersion.
 */
package com.briraria.app.employee;

import com.briraria.app.employee.base.BaseEmployee;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.util.HashSet;
import java.util.Set;

public class Employee extends BaseEmployee  {

	private static final long serialVersionUID = 1L;
	public static final int CERTIFICATESTATE_NORMAL = 1;
	public static final int CERTIFICATESTATE_INVAILD = 2;

	private String positionVersion;
	
	
	public String getPositionVersion() {
		return positionVersion;
	}

	public void setPositionVersion(String positionVersion) {
		this.positionVersion = positionVersion;
	}

	public String getPositionStr(){
		
		return getPositionsStr(this.positionVersion);
	}
	

	/**
	 * Builds a new set, so changes to the result leave the employee's positions alone; a null
	 * version throws NullPointerException once any position is checked.
	 */
	public Set<QmsElement> getPositions(String version) {
		Set<QmsElement> versionPositions = new HashSet<QmsElement>();
		for(QmsElement position : this.getPositions()){
			if(version.equals(position.getVersion())){
				versionPositions.add(position);
			}
		}
		return versionPositions;
	}

	/**
	 * Names come in HashSet order, so positions A and B give "A,B" or "B,A", and no match gives
	 * "".
	 */
	public String getPositionsStr(String version) {
		StringBuffer positionStr = new StringBuffer();
		Set<QmsElement> p = this.getPositions(version);
		for(QmsElement position: p){
			positionStr.append(position.getName()).append(",");
		}
		// drop the trailing comma
		if(positionStr.length() > 0){
			positionStr.deleteCharAt(positionStr.length()-1);
		}
		return positionStr.toString();
	}

	public Employee() {

	}

	public Employee(String id) {
		super(id);
	}

}
