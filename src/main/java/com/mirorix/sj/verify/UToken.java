package com.mirorix.sj.verify;

/**
 * A signed-in user as the SJ server gives it; good when it has a user ID and a token.
 */
public class UToken {

	private final String userID;
	private final String token;
	private final String extension;

	public UToken(String userID, String token, String extension) {
		this.userID = userID;
		this.token = token;
		this.extension = extension;
	}

	public boolean isSuc() {
		return !userID.isEmpty() && !token.isEmpty();
	}

	public String getUserID() {
		return userID;
	}

	public String getToken() {
		return token;
	}

	public String getExtension() {
		return extension;
	}

	@Override
	public String toString() {
		return "UToken{userID=" + userID + ", token=" + token + ", extension=" + extension + "}";
	}
}
