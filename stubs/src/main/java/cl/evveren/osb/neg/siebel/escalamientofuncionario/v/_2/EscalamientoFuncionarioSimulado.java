package cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2;

import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderRequest;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderResponse;
import cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2.EscalamientoFuncionarioRequest;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.ws.Holder;

/**
 * Servicio simulado: reemplaza el servicio web de escalamiento de Siebel tras el bus de servicios, que no se tiene aqui.
 * Responde desde el directorio de funcionarios /escalamiento/funcionarios.properties
 * (rut=nombre;rut del supervisor); un rut desconocido da FaultMsg.
 */
public class EscalamientoFuncionarioSimulado implements EscalamientoFuncionarioPort {

    private final Properties funcionarios = new Properties();

    public EscalamientoFuncionarioSimulado() {
        try (Reader lector = new InputStreamReader(
                getClass().getResourceAsStream("/escalamiento/funcionarios.properties"), StandardCharsets.UTF_8)) {
            funcionarios.load(lector);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public EscalamientoFuncionarioResponse consultaEscalamientoFuncionario(EscalamientoFuncionarioRequest input,
            HeaderRequest headerRequest, Holder<HeaderResponse> headerResponse) throws FaultMsg {
        return responder(input.getConsultaEscalamientoFuncionario().getRutEjecutivo(), headerResponse);
    }

    @Override
    public EscalamientoFuncionarioResponse consultaDatosSupervisor(EscalamientoFuncionarioRequest input,
            HeaderRequest headerRequest, Holder<HeaderResponse> headerResponse) throws FaultMsg {
        String rutSupervisor = buscar(input.getConsultaEscalamientoFuncionario().getRutEjecutivo())[1];
        return responder(rutSupervisor, headerResponse);
    }

    private EscalamientoFuncionarioResponse responder(String rut, Holder<HeaderResponse> headerResponse)
            throws FaultMsg {
        String nombre = buscar(rut)[0];
        // headerRequest is never read, and the returned header is always a new, empty
        // HeaderResponse. A JAX-WS port, by contrast, sends the request header with the call and
        // fills this holder from the service's reply.
        headerResponse.value = new HeaderResponse();
        return new EscalamientoFuncionarioResponse(rut, nombre);
    }

    private String[] buscar(String rut) throws FaultMsg {
        String datos = rut == null ? null : funcionarios.getProperty(rut);
        if (datos == null) {
            throw new FaultMsg("Funcionario no encontrado: " + rut);
        }
        return datos.split(";", -1);
    }
}
