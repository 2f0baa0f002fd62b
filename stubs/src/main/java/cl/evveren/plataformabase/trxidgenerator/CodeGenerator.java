package cl.evveren.plataformabase.trxidgenerator;

import java.util.UUID;

/**
 * Reemplazo del generador de identificadores de transaccion de la plataforma (libreria no disponible aqui):
 * un id nuevo en cada llamada, formado por el id de la aplicacion y un UUID.
 */
public class CodeGenerator {

    public String getId(String aplicacionId) {
        return aplicacionId + "-" + UUID.randomUUID();
    }
}
