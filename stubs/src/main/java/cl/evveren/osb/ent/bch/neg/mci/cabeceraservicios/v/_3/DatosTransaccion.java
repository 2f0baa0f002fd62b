package cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3;

/**
 * Reemplazo de los datos de transaccion de la cabecera del bus de servicios (cliente JAX-WS de la plataforma, no disponible aqui).
 */
public class DatosTransaccion {
}
