/*
 * Checked exception that carries an error code and message parameters along with the message and
 * cause; the parameter array is copied on the way in and on the way out.
 */
package cl.evveren.plataforma.common.informacionejecutivo.exception;

public class InfoEjecutivoException extends Exception {
    private final String errorCode;
    private final String[] errorParams;

    public InfoEjecutivoException(String message, Throwable cause, String errorCode, String[] errorParams) {
        super(message, cause);
        this.errorCode = errorCode;
        // Throws NullPointerException when errorParams is null.
        this.errorParams = errorParams.clone();
    }    
    
    public InfoEjecutivoException(String message, Throwable cause, String errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
        // Empty rather than null, so getErrorParams never fails for exceptions built this way.
        this.errorParams = new String[0];
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String[] getErrorParams() {
        return errorParams.clone();
    }

}
