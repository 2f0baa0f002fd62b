package cl.evveren.osb.ent.bch.infra.mci.cabeceraservicios.v._2;

/**
 * Reemplazo de los datos de consumidor de la cabecera del bus de servicios (cliente JAX-WS de la plataforma, no disponible aqui).
 */
public class DatosConsumidor {
}
