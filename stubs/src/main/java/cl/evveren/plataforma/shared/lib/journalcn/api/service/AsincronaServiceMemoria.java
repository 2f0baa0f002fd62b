package cl.evveren.plataforma.shared.lib.journalcn.api.service;

import cl.evveren.plataforma.shared.lib.journalcn.api.domain.JsonTrx;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Servicio simulado: reemplaza el servicio de journal asincrono de la plataforma, que no se tiene aqui.
 * Guarda en memoria cada registro que recibe, para que quien lo usa lea lo registrado.
 */
public class AsincronaServiceMemoria implements AsincronaService {

    private final List<JsonTrx> registros = new CopyOnWriteArrayList<>();

    @Override
    public void insertar(JsonTrx jsonTrx) {
        registros.add(jsonTrx);
    }

    public List<JsonTrx> getRegistros() {
        return registros;
    }
}
