package cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2;

/**
 * Reemplazo de la respuesta del servicio de escalamiento de Siebel (cliente JAX-WS de la plataforma, no disponible aqui):
 * solo los datos del funcionario que entrega el servicio simulado.
 */
public class EscalamientoFuncionarioResponse {

    private final String rut;

    private final String nombre;

    public EscalamientoFuncionarioResponse(String rut, String nombre) {
        this.rut = rut;
        this.nombre = nombre;
    }

    public String getRut() {
        return rut;
    }

    public String getNombre() {
        return nombre;
    }

    @Override
    public String toString() {
        return rut + " " + nombre;
    }
}
