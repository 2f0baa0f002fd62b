package cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2;

/**
 * Reemplazo de la consulta del servicio de escalamiento de Siebel (cliente JAX-WS de la plataforma, no disponible aqui).
 */
public class ConsultaEscalamientoFuncionario {

    private String rutEjecutivo;

    public String getRutEjecutivo() {
        return rutEjecutivo;
    }

    public void setRutEjecutivo(String rutEjecutivo) {
        this.rutEjecutivo = rutEjecutivo;
    }
}
