/*
 * String values written into the journal header: the execution mode, accepted and rejected status
 * codes with their descriptions, rejection types, and a placeholder for fields that do not apply.
 */
package cl.evveren.plataforma.common.journalcdn.util;

/**
 * Clase contenedora de las constantes comunes al journal.
 *
 */
public final class Constantes {
    private Constantes() {
    }

    public static final String MODO_ASINCRONA = "ASINCRONA";

    public static final String COD_ESTADO_ACEPTADA = "EJEC_ACEPTADA";
    public static final String DES_ESTADO_ACEPTADA = "Operación Ejecutada Aceptada";

    public static final String COD_ESTADO_RECHAZADA = "EJEC_RECHAZADA";
    public static final String DES_ESTADO_RECHAZADA = "Operación Ejecutada Rechazada";

    public static final String TIPO_RECHAZO_TECNICO = "TECNICO";
    public static final String TIPO_RECHAZO_FUNCIONAL = "FUNCIONAL";
    public static final String TIPO_RECHAZO_TIMEOUT = "TIMEOUT";

    /**
     * Placeholder that journalInicia sets on header fields with no real value yet.
     */
    public static final String NO_APLICA = "N/A";
}
