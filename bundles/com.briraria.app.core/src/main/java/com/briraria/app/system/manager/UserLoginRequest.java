/*
 * Holds the state of one login request: an id that serves as its key in UserLoginRequests, a code
 * string, an X509 certificate, a SQL date and an integer state drawn from the four constants.
 */
package com.briraria.app.system.manager;

import java.security.cert.X509Certificate;
import java.sql.Date;

public class UserLoginRequest {

	public static final int RECORD_CERTIFICATE = 0;

	public static final int NO_RECORD_CERTIFICATE = 1;

	public static final int VAILD_CERTIFICATE = 2;

	public static final int NO_VAILD_CERTIFICATE = 3;

	/**
	 * Used as the map key when the request is added to UserLoginRequests, so changing it
	 * afterwards leaves the entry filed under the old id.
	 */
	private  String  id;
	private  String  defyCode;
	private  X509Certificate certificate;

	private  Date  date;

	/**
	 * Starts as NO_RECORD_CERTIFICATE; setRequestState accepts any int, so only the four values 0
	 * to 3 above carry meaning.
	 */
	private  int  requestState=NO_RECORD_CERTIFICATE;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getRequestState() {
		return requestState;
	}

	public void setRequestState(int requestState) {
		this.requestState = requestState;
	}

	public  void setDefyCode(String  defyCode) {
		this.defyCode=defyCode;
	}

	public  String  getDefyCode(){
		return  defyCode;
	}

}
