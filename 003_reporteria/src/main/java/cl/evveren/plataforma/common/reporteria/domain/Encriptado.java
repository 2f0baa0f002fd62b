/*
 * Carries the user and owner passwords, the PdfWriter permission bits and the encryption type used
 * when the reporting service encrypts a PDF. The one-argument constructor uses the same password
 * for both user and owner.
 */
package cl.evveren.plataforma.common.reporteria.domain;

import com.lowagie.text.pdf.PdfWriter;

public class Encriptado {
	private String userPassword;
	private String ownerPassword;
	/**
	 * Defaults permit printing and copying with AES-128; the four-argument constructor replaces
	 * both defaults with caller-supplied PdfWriter constants.
	 */
	private int permissions = PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY;
	private int encryptionType = PdfWriter.ENCRYPTION_AES_128;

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
