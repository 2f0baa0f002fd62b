package cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3;

import cl.evveren.osb.ent.bch.infra.mci.cabeceraservicios.v._2.DatosConsumidor;

/**
 * Reemplazo de la cabecera de peticion del bus de servicios (cliente JAX-WS de la plataforma, no disponible aqui).
 */
public class HeaderRequest {

    private DatosConsumidor datosConsumidor;

    private DatosTransaccion datosTransaccion;

    public void setDatosConsumidor(DatosConsumidor datosConsumidor) {
        this.datosConsumidor = datosConsumidor;
    }

    public void setDatosTransaccion(DatosTransaccion datosTransaccion) {
        this.datosTransaccion = datosTransaccion;
    }
}
