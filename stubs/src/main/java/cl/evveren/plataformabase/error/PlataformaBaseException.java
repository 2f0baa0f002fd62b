package cl.evveren.plataformabase.error;

/**
 * Reemplazo de la excepcion base de la plataforma (libreria no disponible aqui), con su codigo de error.
 */
public class PlataformaBaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public PlataformaBaseException(String mensaje, String errorCode) {
        super(mensaje);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
