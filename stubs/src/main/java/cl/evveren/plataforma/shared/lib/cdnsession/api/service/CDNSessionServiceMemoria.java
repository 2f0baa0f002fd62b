package cl.evveren.plataforma.shared.lib.cdnsession.api.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Servicio simulado: reemplaza el almacen de sesiones CDN de la plataforma, que no se tiene aqui.
 * Guarda en memoria los JSON que le entrega quien lo usa, por llave.
 */
public class CDNSessionServiceMemoria implements CDNSessionService {

    private final Map<String, String> sesiones = new ConcurrentHashMap<>();

    public void guardar(String llave, String json) {
        sesiones.put(llave, json);
    }

    @Override
    public String getSession(String llave) {
        return llave == null ? null : sesiones.get(llave);
    }
}
