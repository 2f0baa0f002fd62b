/*
 * Implements the client contract by delegating each call to an injected web-service port, logging
 * the rut before and after the call. A FaultMsg from the service is logged and turned into a null
 * return, so callers must handle null. Any other exception from the port propagates and skips the
 * closing log line. Both methods share the same port and follow the same shape.
 */
package cl.evveren.plataforma.common.informacionejecutivo.sal;

import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderRequest;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderResponse;
import cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2.EscalamientoFuncionarioPort;
import cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2.FaultMsg;
import cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2.EscalamientoFuncionarioRequest;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;

import javax.annotation.Resource;
import javax.xml.ws.Holder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ClienteWsConsultaInformacionEjecutivoImpl implements ClienteWsConsultaInformacionEjecutivo {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(ClienteWsConsultaInformacionEjecutivoImpl.class);

    /**
     * Resolved by the bean name ConsultaInformacionEjecutivoProxy rather than by type.
     */
    @Resource(name = "ConsultaInformacionEjecutivoProxy")
    EscalamientoFuncionarioPort consultaInfoEjecutivo;

    @Override
    public EscalamientoFuncionarioResponse consultaEscalamientoFuncionario(
            EscalamientoFuncionarioRequest input, HeaderRequest headerRequest,
            Holder<HeaderResponse> headerResponse) {

        // Stays null unless the port call returns normally.
        EscalamientoFuncionarioResponse retorno = null;
        // Reads the rut through input before calling out, so a null input or a missing
        // ConsultaEscalamientoFuncionario fails here with NullPointerException before any remote
        // call.
        LOGGER.info("INI WS consultaInfoEjecutivo rut cliente="
                + input.getConsultaEscalamientoFuncionario()
                        .getRutEjecutivo());

        try {
            retorno = consultaInfoEjecutivo.consultaEscalamientoFuncionario(
                    input, headerRequest, headerResponse);
        } catch (FaultMsg faultMsg) {
            // Service faults are only logged; the caller receives null
            LOGGER.info("context", faultMsg);
        }
        // Reached on both the success and the fault path, since the fault is caught above.
        LOGGER.info("FIN WS consultaInfoEjecutivo rut cliente="
                + input.getConsultaEscalamientoFuncionario()
                        .getRutEjecutivo());

        return retorno;
    }

    /**
     * Same flow as consultaEscalamientoFuncionario but calls the port's consultaDatosSupervisor
     * operation; the log text is shared, so entries do not show which of the two ran.
     */
    @Override
    public EscalamientoFuncionarioResponse consultaDatosSupervisor(
            EscalamientoFuncionarioRequest input, HeaderRequest headerRequest,
            Holder<HeaderResponse> headerResponse) {

        EscalamientoFuncionarioResponse retorno = null;
        LOGGER.info("INI WS consultaInfoEjecutivo rut cliente="
                + input.getConsultaEscalamientoFuncionario()
                        .getRutEjecutivo());

        try {
            retorno = consultaInfoEjecutivo.consultaDatosSupervisor(input,
                    headerRequest, headerResponse);
        } catch (FaultMsg faultMsg) {
            // Service faults are only logged; the caller receives null
            LOGGER.info("context", faultMsg);
        }
        LOGGER.info("FIN WS consultaInfoEjecutivo rut cliente="
                + input.getConsultaEscalamientoFuncionario()
                        .getRutEjecutivo());

        return retorno;
    }
}
