package cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3;

/**
 * Reemplazo de la cabecera de respuesta del bus de servicios (cliente JAX-WS de la plataforma, no disponible aqui).
 */
public class HeaderResponse {
}
