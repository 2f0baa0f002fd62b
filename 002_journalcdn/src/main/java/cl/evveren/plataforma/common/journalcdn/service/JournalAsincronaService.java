package cl.evveren.plataforma.common.journalcdn.service;

import cl.evveren.plataforma.shared.lib.journalcn.api.domain.JsonTrx;

/**
 * JournalAsincronaService.
 */
public interface JournalAsincronaService {
    /**
     * Prepara la inicializacion del journal.
     * @param operacion operacion.
     * @param funcionalidad funcionalidad.
     */
    void journalInicia(String operacion, String funcionalidad);

    /**
     * Completa el JSONTRX.
     */
    void journalFinaliza();

    /**
     * Completa el JSONTRX.
     * @param error error.
     */
    void journalFinaliza(Throwable error);

    /**
     * JSONTRX.
     *
     * @return JsonTrx
     */
    JsonTrx getJsonTrx();
}
