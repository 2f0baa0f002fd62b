package cl.evveren.plataforma.shared.lib.journalcn.api.service;

import cl.evveren.plataforma.shared.lib.journalcn.api.domain.JsonTrx;

/**
 * Reemplazo del servicio de journal asincrono de la plataforma (libreria y servidor no disponibles aqui).
 */
public interface AsincronaService {

    void insertar(JsonTrx jsonTrx);
}
