package cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2;

/**
 * Reemplazo de la falla del servicio de escalamiento de Siebel (cliente JAX-WS de la plataforma, no disponible aqui).
 */
public class FaultMsg extends Exception {

    private static final long serialVersionUID = 1L;

    public FaultMsg(String mensaje) {
        super(mensaje);
    }
}
