package cl.evveren.common;

/**
 * Reemplazo de la utilidad de log comun de la plataforma (libreria no disponible aqui).
 */
public final class LogUtil {

    private LogUtil() {
    }

    /**
     * Quita los saltos de linea (CR y LF) de un texto que va al log; null queda null.
     */
    public static String removeCRLF(String texto) {
        return texto == null ? null : texto.replace("\r", "").replace("\n", "");
    }
}
