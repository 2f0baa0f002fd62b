/*
 * Implements the service lookups by turning a rut and caller-supplied header data into a request
 * header and a request body, then handing both to the web-service client. Each public method
 * builds a fresh HeaderRequest and an empty Holder, builds the body with getRequest, and returns
 * whatever the client returns. That result is null when the remote service answered with a fault.
 * The holder is never read after the call, so any response header placed in it does not reach the
 * caller.
 */
package cl.evveren.plataforma.common.informacionejecutivo.service;

import cl.evveren.osb.ent.bch.infra.mci.cabeceraservicios.v._2.DatosConsumidor;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.DatosTransaccion;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderRequest;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderResponse;
import cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2.ConsultaEscalamientoFuncionario;
import cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2.EscalamientoFuncionarioRequest;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;
import cl.evveren.plataforma.common.informacionejecutivo.exception.InfoEjecutivoException;
import cl.evveren.plataforma.common.informacionejecutivo.sal.ClienteWsConsultaInformacionEjecutivoImpl;

import javax.xml.ws.Holder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultaInformacionEjecutivoImpl
        implements ConsultaInformacionEjecutivo {

    /**
     * Wired by the concrete client class rather than by its interface.
     */
    @Autowired
    ClienteWsConsultaInformacionEjecutivoImpl consultaInfoEjecutivo;

    @Override
    public EscalamientoFuncionarioResponse getInformacionEjecutivo(String rut,
            DatosConsumidor dataConsumer, DatosTransaccion dataTransaction)
            throws InfoEjecutivoException {
        HeaderRequest headerRequest = new HeaderRequest();
        headerRequest.setDatosConsumidor(dataConsumer);
        headerRequest.setDatosTransaccion(dataTransaction);
        // Starts empty and is a local, so any response header the client puts in it is dropped
        // when this method returns.
        Holder<HeaderResponse> headerResponse = new Holder<>();

        EscalamientoFuncionarioRequest input = getRequest(rut);

        return consultaInfoEjecutivo
                .consultaEscalamientoFuncionario(input, headerRequest,
                        headerResponse);
    }

    @Override
    public EscalamientoFuncionarioResponse getDatosSupervisor(String rut,
            DatosConsumidor dataConsumer, DatosTransaccion dataTransaction)
            throws InfoEjecutivoException {
        HeaderRequest headerRequest = new HeaderRequest();
        headerRequest.setDatosConsumidor(dataConsumer);
        headerRequest.setDatosTransaccion(dataTransaction);
        Holder<HeaderResponse> headerResponse = new Holder<>();

        EscalamientoFuncionarioRequest input = getRequest(rut);

        // Same header and body as getInformacionEjecutivo; only the client operation differs.
        return consultaInfoEjecutivo.consultaDatosSupervisor(input,
                headerRequest, headerResponse);
    }

    /**
     * Wraps the rut, unchecked and possibly null, in a ConsultaEscalamientoFuncionario inside a
     * new request; the client later reads it back from there for its log lines.
     */
    private EscalamientoFuncionarioRequest getRequest(String rut) {
        EscalamientoFuncionarioRequest input = new EscalamientoFuncionarioRequest();
        ConsultaEscalamientoFuncionario consultaEscalamientoFuncionario = new ConsultaEscalamientoFuncionario();
        consultaEscalamientoFuncionario.setRutEjecutivo(rut);
        input.setConsultaEscalamientoFuncionario(consultaEscalamientoFuncionario);

        return input;
    }
}
