/*
 * Supplies one fixed username and password to JavaMail whenever a mail session requests
 * authentication.
 */
package com.sysalor.bginnovation.utils.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class GMailAuthenticator extends Authenticator {
	String user;
	String pw;

	public GMailAuthenticator(String username, String password) {
		System.out.println("User name and pass provided: " +username);
		user = username;
		pw = password;
	}

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		// A new credential object is built on each request from the fields set in the constructor.
		return new PasswordAuthentication(user, pw);
	}
}
