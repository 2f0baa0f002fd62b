package cl.evveren.plataforma.common.reporteria.domain;

public class Encriptado {
	private String userPassword;
	private String ownerPassword;
	private int permissions = 2068;
	private int encryptionType = 2;

	public Encriptado(String password) {
		userPassword = password;
		ownerPassword = password;
	}

	public Encriptado(String userPassword, String ownerPassword) {
		this.userPassword = userPassword;
		this.ownerPassword = ownerPassword;
	}

	public Encriptado(String userPassword, String ownerPassword, int pdfWriterPermissions, int pdfWriterEncryptionType) {
		this.userPassword = userPassword;
		this.ownerPassword = ownerPassword;
		this.permissions = pdfWriterPermissions;
		this.encryptionType = pdfWriterEncryptionType;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public String getOwnerPassword() {
		return ownerPassword;
	}

	public int getPermissions() {
		return permissions;
	}

	public int getEncryptionType() {
		return encryptionType;
	}

}
