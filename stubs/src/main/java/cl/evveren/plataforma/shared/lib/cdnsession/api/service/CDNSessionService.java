package cl.evveren.plataforma.shared.lib.cdnsession.api.service;

/**
 * Reemplazo del servicio de sesion CDN de la plataforma (libreria y servidor no disponibles aqui).
 */
public interface CDNSessionService {

    /**
     * @param llave llave de la sesion.
     * @return el JSON guardado bajo la llave, o null.
     */
    String getSession(String llave);
}
