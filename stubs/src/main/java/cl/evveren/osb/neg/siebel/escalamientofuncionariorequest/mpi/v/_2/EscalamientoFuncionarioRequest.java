package cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2;

/**
 * Reemplazo de la peticion del servicio de escalamiento de Siebel (cliente JAX-WS de la plataforma, no disponible aqui).
 */
public class EscalamientoFuncionarioRequest {

    private ConsultaEscalamientoFuncionario consultaEscalamientoFuncionario;

    public ConsultaEscalamientoFuncionario getConsultaEscalamientoFuncionario() {
        return consultaEscalamientoFuncionario;
    }

    public void setConsultaEscalamientoFuncionario(ConsultaEscalamientoFuncionario consultaEscalamientoFuncionario) {
        this.consultaEscalamientoFuncionario = consultaEscalamientoFuncionario;
    }
}
