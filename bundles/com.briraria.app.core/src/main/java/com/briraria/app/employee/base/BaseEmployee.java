/*
 * Abstract employee record built on UserInfo: personnel, bank, certificate and organisation fields
 * with plain accessors, a set of position elements, and an identity based on getId. Both
 * constructors call the overridable initialize hook after any id has been set. equals and hashCode
 * look only at the id, and hashCode caches its first id-based result, so the id should be set
 * before the object is put into a hash set or map.
 */
package com.briraria.app.employee.base;

import com.briraria.app.common.bo.ship.NameAndContent;
import com.briraria.app.common.bo.user.UserInfo;
import com.briraria.app.employee.Employee;
import com.briraria.app.xflow.qms.model.QmsElement;

import java.util.Date;
import java.util.Set;

import javax.sql.rowset.serial.SerialBlob;

public abstract class BaseEmployee extends UserInfo  {

	private static final long serialVersionUID = 4112583442120632954L;

	public BaseEmployee () {
		initialize();
	}

	public BaseEmployee (String id) {
		this.setId(id);
		initialize();
	}

	/**
	 * Empty hook; an override runs from this constructor, before any subclass field initialisers
	 * or constructor body.
	 */
	protected void initialize () {}


	/**
	 * Integer.MIN_VALUE means "not computed yet"; hashCode replaces it once an id exists.
	 */
	private int hashCode = Integer.MIN_VALUE;


	private String status;
	private String sysNo;

	private Date mountGuardDate;
	private String lengthOfService;
	private String emailByCompany;
	private String bankName ;
	private String bankCode;

	private String archivesNumber;
	private String  addressFile;
	private SerialBlob imageContent;

	private String kind;
	private String branchCompany;
	private String positionLevel;
	private String titlesfortech;
	private String estate;
	private String englishName;
	private String politicalVisage;
	private String entryDate;
	//证书ID
	private String serialId;
	//证书数据
	private byte[] certificateData;
	/**
	 * Starts at 0, which matches neither Employee.CERTIFICATESTATE_NORMAL (1) nor
	 * CERTIFICATESTATE_INVAILD (2).
	 */
	private Integer certificateState = 0;

	public String getSerialId() {
		return serialId;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public byte[] getCertificateData() {
		return certificateData;
	}

	public void setCertificateData(byte[] certificateData) {
		this.certificateData = certificateData;
	}

	public Integer getCertificateState() {
		return certificateState;
	}

	public void setCertificateState(Integer certificateState) {
		this.certificateState = certificateState;
	}

	public String getBranchCompany() {
		return branchCompany;
	}

	public void setBranchCompany(String branchCompany) {
		this.branchCompany = branchCompany;
	}

	public String getAddressFile() {
		return addressFile;
	}

	public void setAddressFile(String addressFile) {
		this.addressFile = addressFile;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	/**
	 * Codes for kind, "1" and "2"; setKind does not check a value against them.
	 */
	public static String KIND_SAILOR="1";
	public static String KIND_EMPLOYEE="2";

	public String getArchivesNumber() {
		return archivesNumber;
	}

	public void setArchivesNumber(String archivesNumber) {
		this.archivesNumber = archivesNumber;
	}

	public String getPositionLevel() {
		return positionLevel;
	}

	public void setPositionLevel(String positionLevel) {
		this.positionLevel = positionLevel;
	}

	public String getTitlesfortech() {
		return titlesfortech;
	}

	public void setTitlesfortech(String titlesfortech) {
		this.titlesfortech = titlesfortech;
	}

	/**
	 * Returns the stored set itself, not a copy; no initialiser creates one, so it is null until
	 * setPositions is called.
	 */
	public Set<QmsElement> getPositions() {
		return positions;
	}

	public void setPositions(Set<QmsElement> positions) {
		this.positions = positions;
	}

	/**
	 * Adds to the current set, so setPositions must be called first; with positions still null
	 * this throws NullPointerException.
	 */
	public void addPosition(QmsElement position) {
		this.positions.add(position);
	}

	public QmsElement getHeadShip() {
		return headShip;
	}

	public void setHeadShip(QmsElement headShip) {
		this.headShip = headShip;
	}

	// 职务
	private QmsElement headShip;

	// 照片
	private NameAndContent photo;
	private QmsElement fitHeadShip;
	private Set<QmsElement> positions;

	// 所属组织机构
	private QmsElement organization;



	public NameAndContent getPhoto() {
		return photo;
	}

	public void setPhoto(NameAndContent photo) {
		this.photo = photo;
	}

	/**
	 * REF and the PROP_ strings are plain names; most match fields declared here, while
	 * organizationId, stationId and headshipId match none (the fields are organization and
	 * headShip).
	 */
	public static String REF = "Employee";


	public static String PROP_LENGTH_OF_SERVICE = "lengthOfService";

	public static String PROP_BANK_NAME = "bankName";

	public static String PROP_ORGANIZATION_ID = "organizationId";

	public static String PROP_STATUS = "status";

	public static String PROP_MOUNT_GUARD_DATE = "mountGuardDate";

	public static String PROP_SYS_NO = "sysNo";

	public static String PROP_BANK_CODE = "bankCode";

	public static String PROP_STATION_ID = "stationId";

	public static String PROP_ID = "id";

	public static String PROP_HEADSHIP_ID = "headshipId";

	public static String PROP_EMAIL_BY_COMPANY = "emailByCompany";
	public static String PROP_ESTATE="estate";



	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}


	public String getSysNo() {
		return sysNo;
	}
	public void setSysNo(String sysNo) {
		this.sysNo = sysNo;
	}

	public Date getMountGuardDate() {
		return mountGuardDate;
	}
	public void setMountGuardDate(Date mountGuardDate) {
		this.mountGuardDate = mountGuardDate;
	}


	public String getLengthOfService() {
		return lengthOfService;
	}
	public void setLengthOfService(String lengthOfService) {
		this.lengthOfService = lengthOfService;
	}


	public String getEmailByCompany() {
		return emailByCompany;
	}
	public void setEmailByCompany(String emailByCompany) {
		this.emailByCompany = emailByCompany;
	}

	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}


	/**
	 * Only Employee instances can be equal, so another subclass of BaseEmployee is never equal
	 * even with the same id; objects without an id are equal only to themselves.
	 */
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (this == obj) return true;
		if (!(obj instanceof Employee)) return false;
		else {
			Employee employee = (Employee) obj;
			if (null == this.getId() || null == employee.getId()) return false;
			else return (this.getId().equals(employee.getId()));
		}
	}

	/**
	 * The first call with a non-null id fixes the value, so changing the id later leaves the
	 * cached hash unchanged; with a null id each call falls back to super.hashCode and nothing is
	 * cached.
	 */
	public int hashCode() {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getId()) return super.hashCode();
			else {
				// For example, "com.briraria.app.employee.Employee:" + id.hashCode(). Using the
				// runtime class name makes subclasses hash differently for the same id.
				String hashStr = this.getClass().getName() + ":" + this.getId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}

	/**
	 * Delegates to UserInfo and adds none of the fields declared here.
	 */
	public String toString() {
		return super.toString();
	}

	public QmsElement getFitHeadShip() {
		return fitHeadShip;
	}

	public void setFitHeadShip(QmsElement fitHeadShip) {
		this.fitHeadShip = fitHeadShip;
	}

	public QmsElement getOrganization() {
		return organization;
	}

	public void setOrganization(QmsElement organization) {
		this.organization = organization;
	}

	public String getEstate() {
		return estate;
	}

	public void setEstate(String estate) {
		this.estate = estate;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getPoliticalVisage() {
		return politicalVisage;
	}

	public void setPoliticalVisage(String politicalVisage) {
		this.politicalVisage = politicalVisage;
	}

	public String getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}



}
