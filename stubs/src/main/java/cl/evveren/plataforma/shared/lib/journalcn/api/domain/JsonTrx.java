package cl.evveren.plataforma.shared.lib.journalcn.api.domain;

/**
 * Reemplazo del registro de journal de la plataforma (libreria no disponible aqui).
 */
public class JsonTrx {

    private final Header header = new Header();

    public Header getHeader() {
        return header;
    }
}
