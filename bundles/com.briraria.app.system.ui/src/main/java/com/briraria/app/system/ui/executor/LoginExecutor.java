package com.briraria.app.system.ui.executor;

import com.briraria.app.common.bo.user.User;
import com.briraria.app.employee.Employee;
import com.briraria.app.system.manager.AuthenticateManager;
import com.briraria.app.system.manager.ProductManager;
import com.briraria.app.system.ui.dialog.DirectLoginDialog;
import com.briraria.app.system.ui.dialog.LoginWithUSBKeyDialog;
import com.briraria.common.ui.dialog.CommDialog;
import com.briraria.common.ui.executor.BaseExecutor;
import com.briraria.common.ui.util.LoginManager;
import com.briraria.framework.spring.PropertyEditor;
import com.briraria.passsyn.xfile.XFileManager;
import com.briraria.security.usbkey.USBKey;
import com.briraria.security.usbkey.UserCertificate;

import org.eclipse.jface.dialogs.IDialogConstants;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;

public class LoginExecutor extends BaseExecutor {
	/**
	 * Identity of a successful key login, filled in by execute; a development-mode login does not
	 * set these fields.
	 */
	private String personalId;
	private String personalPassword;
	private String personalName;
	private X509Certificate certificate;
	private AuthenticateManager authenticateManager;
	private USBKey usbKey;
	private ProductManager productManager;

	public void setProductManager(ProductManager productManager) {
		this.productManager = productManager;
	}

	public USBKey getUsbKey() {
		return usbKey;
	}

	public void setUsbKey(USBKey usbKey) {
		this.usbKey = usbKey;
	}

	public AuthenticateManager getAuthenticateManager() {
		return authenticateManager;
	}

	public void setAuthenticateManager(AuthenticateManager authenticateManager) {
		this.authenticateManager = authenticateManager;
	}

	public String getLoginPersonalId() {
		return personalId;
	}

	public String getLoginPersonalPassword() {
		return personalPassword;
	}

	public String getLoginPersonalName() {
		return personalName;
	}

	public boolean execute() {
		// Stays false on every early return; only the admin and enabled-user paths set it to true.
		boolean checkVaild = false;
		try {
			if (productManager.isDevelopMode()) {
				// Throws a RuntimeException when the server is not local, and the outer catch then
				// shows the connection message and returns false.
				checkVaildOffical();
				return validateUserInDevlopMode();
			} else {
				try {
					// Any exception while reading the key is treated as no key being inserted.
					certificate = getUSBKeyCertificate();
				} catch (Exception e) {
					showNoKeyDialog();
					return checkVaild;
				}

				if (certificate == null) {
					showERORUsbkeyDialog();
					return checkVaild;
				}

				// A certificate whose notAfter is earlier than now, or whose notBefore is still
				// ahead, stops the login here.
				if (!isInVaildDate(certificate)) {
					showInValidKeyDialog();
					return checkVaild;
				}

				UserCertificate userCertificate = new UserCertificate(
						certificate);
				// getDialog returns a new dialog on each call, and the name and key must be set on
				// it before open because its dialog area and validation read them.
				LoginWithUSBKeyDialog dialog = (LoginWithUSBKeyDialog) getDialog();
				String userName = userCertificate.getName();
				String id = userCertificate.getId();
				String serialNumber = userCertificate.getSerialNumber();
				String organization = userCertificate.getOrganization();
				dialog.setUserName(userName);
				dialog.setUsbKey(usbKey);
				if (dialog.open() == IDialogConstants.OK_ID) {
					// This equals serialNumber above. The certificate is read again after PIN
					// entry, so a key swapped while the dialog was open is rejected.
					String oldserialNum = userCertificate.getSerialNumber();
					certificate = getUSBKeyCertificate();
					UserCertificate userCertificateNew = new UserCertificate(
							certificate);
					String newserialNum = userCertificateNew.getSerialNumber();
					if (!newserialNum.equals(oldserialNum)) {
						showFailLogDialog();
						checkVaild = false;
						return checkVaild;
					}
					// The organization is checked first, and the admin check runs only for an
					// accepted organization.
					if (!authenticateManager
							.checkPasssynOrgnization(organization)) {
						showFailLogDialog();
						checkVaild = false;
						return checkVaild;
					} else if (authenticateManager.checkIsAdminUser(id)) {
						// setAdminUser stores the fixed super-user name, and the LoginManager user
						// name is then overwritten with the certificate name below.
						setAdminUser();
						authenticateManager
								.writeUserLoginLog(User.SUPER_USER_ID);
						String version = authenticateManager.getVersionCode();
						this.personalId = User.SUPER_USER_ID;
						this.personalName = userCertificateNew.getName();
						this.personalPassword = dialog.getPassWord();
						LoginManager.setCurrentUserId(this.personalId);
						LoginManager.setCurrentUserName(this.personalName);
						LoginManager.setPassword(this.personalPassword);
						LoginManager.setNeed2StartJob(false);
						LoginManager.setAdmin(true);
						LoginManager.setVersion(version);
						checkVaild = true;
						return checkVaild;
					} else {
						// Challenge-response: the server returns bytes for this serial number, the
						// key decrypts them, and authenticateManager checks the decrypted value
						// against the serial number.
						byte[] source = authenticateManager
								.requestUserLogin(serialNumber);
						// A null reply shows the not-registered message and then falls through to
						// return false.
						if (source == null) {
							showUnRecordKeyDialog();
						}
						if (source != null && !source.equals("")) {
							byte[] privateDefyCode = usbKey.decrypt(source);
							if (!authenticateManager.vaildCertificate(
									privateDefyCode, serialNumber)) {
								showFailLogDialog();
							} else {
								Employee employee = authenticateManager
										.getEmployee(serialNumber);
								User user = employee.getUser();
								if (user == null) {
									showUnRecordKeyDialog();
									return false;
								}
								Integer userState = user.getIsEnable();
								// A paused account leaves checkVaild false, so execute returns
								// false after the message.
								if (userState.equals(User.USER_PAUSE)) {
									checkVaild = false;
									showMessageBox("您的帐户已经停用，您无法登录软件！请联系系统管理员。");
								} else {
									this.personalId = user.getId();
									this.personalName = user.getUserInfo()
											.getName();
									this.personalPassword = dialog
											.getPassWord();
									String version = authenticateManager
											.getVersionCode();
									LoginManager.setCurrentUserId(personalId);
									LoginManager
											.setCurrentUserName(personalName);
									LoginManager.setPassword(personalPassword);
									LoginManager.setNeed2StartJob(false);
									LoginManager.setAdmin(false);
									// The PIN is stored both as the password and as the ping
									// number.
									LoginManager.setPingNumber(personalPassword);
									LoginManager.setSerialNumber(serialNumber);
									LoginManager.setUserRight(user.getRight());
									LoginManager.setVersion(version);
									authenticateManager
											.writeUserLoginLog(personalId);
									checkVaild = true;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Only RuntimeExceptions are reported to the user as a connection failure, while
			// checked exceptions are only printed; in both cases false is returned.
			e.printStackTrace();
			if (e instanceof RuntimeException) {
				showMessageBox("您与服务器无法连接，无法启动软件！请检查网络连接是否正常或与管理员联系确认服务器是否已启动。");
			}
		}
		// Only the enabled-user key login reaches this point with true, because the admin and
		// development paths return directly.
		if (checkVaild) {
			XFileManager.signSourceDispose();
		}
		return checkVaild;
	}

	public CommDialog getDialog() {
		return new LoginWithUSBKeyDialog(shell);
	}

	private void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}

	private X509Certificate getCertificate() {
		return certificate;
	}

	private X509Certificate getUSBKeyCertificate() throws Exception {
		return this.usbKey.getCertificate();
	}

	private void showNoKeyDialog() {
		showMessageBox("您尚未插入数字证书，无法登录软件！请插入数字证书。");
	}

	private void showInValidKeyDialog() {
		showMessageBox("您的数字证书已经过期，您无法登录软件！请联系证书签发机构更新证书。");
	}

	private void showUnRecordKeyDialog() {
		showMessageBox("您的数字证书尚未在当前系统注册，无法使用软件！请与管理员联系。");
	}

	private void showERORUsbkeyDialog() {
		showMessageBox("您的数字证书可能有错误或已损坏，您无法登录软件！请联系证书签发机构换取新的数字证书。");
	}

	private void showFailLogDialog() {
		showMessageBox("您未使用正确的数字证书，无法使用软件！请使用正确的数字证书。");
	}

	// Returns true when today lies within the certificate's validity period.
	private boolean isInVaildDate(X509Certificate certificate) {
		boolean flag = false;
		Date today = new Date();
		// Both bounds are inclusive: a check at exactly getNotAfter passes, and one a millisecond
		// later fails.
		if (!today.before(certificate.getNotBefore())
				&& !today.after(certificate.getNotAfter())) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Marks the session as the super user without a password or user right; callers add the login
	 * log and any further fields.
	 */
	private void setAdminUser() {
		String s = User.SUPER_USER_ID;
		String version = authenticateManager.getVersionCode();
		LoginManager.setCurrentUserId(User.SUPER_USER_ID);
		LoginManager.setCurrentUserName(User.SUPER_USERNAME);
		LoginManager.setNeed2StartJob(false);
		LoginManager.setVersion(version);
		LoginManager.setAdmin(true);
	}

	/**
	 * Development login: the super-user name logs in as administrator without a lookup, and any
	 * other name must be found by getUser. Only non-super-user IDs get need2StartJob set to true,
	 * and cancelling returns false.
	 */
	private boolean validateUserInDevlopMode() {
		LoginManager.setDevelopMode(true);
		DirectLoginDialog directLoginDialog = new DirectLoginDialog(shell);
		if (directLoginDialog.open() == IDialogConstants.OK_ID) {
			if (User.SUPER_USERNAME.equals(directLoginDialog.getUserName())) {
				authenticateManager.writeUserLoginLog(User.SUPER_USER_ID);
				setAdminUser();
				return true;
			}
			// The typed name is stored before the lookup and is replaced by the stored username
			// once the user is found.
			LoginManager.setCurrentUserName(directLoginDialog.getUserName());
			User user = this.getAuthenticateManager().getUser(
					LoginManager.getCurrentUserName());
			if (user == null) {
				showMessageBox("系统中没有此用户("
						+ directLoginDialog.getUserName() + ")!");
				return false;
			}
			String version = authenticateManager.getVersionCode();
			LoginManager.setCurrentUserId(user.getId());
			LoginManager.setCurrentUserName(user.getUsername());
			LoginManager.setUserRight(user.getRight());
			LoginManager.setVersion(version);
			if (user.getId().equals(User.SUPER_USER_ID)) {
				LoginManager.setAdmin(true);
				LoginManager.setNeed2StartJob(false);
			} else {
				LoginManager.setAdmin(false);
				LoginManager.setNeed2StartJob(true);
			}
			return true;
		} else {
			return false;
		}
	}

	// Development mode is only allowed against a local server.
	private void checkVaildOffical() throws RuntimeException {
		PropertyEditor editor = new PropertyEditor();
		editor.setProp("config/client.properties");
		Properties proper = editor.getProperties();
		String ipAdress = proper.getProperty("serverAddoress");
		// A missing serverAddoress property gives null and a NullPointerException here, which
		// execute's catch also reports as a connection failure.
		if (!ipAdress.equals("127.0.0.1")) {
			throw new RuntimeException();
		}
	}

}
