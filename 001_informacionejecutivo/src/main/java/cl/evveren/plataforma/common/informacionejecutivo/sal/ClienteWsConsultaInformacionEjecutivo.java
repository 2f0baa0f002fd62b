/*
 * Declares the client-side contract for two calls to an external escalation web service. Both take
 * a request body built around an executive's rut, a request header carrying consumer and
 * transaction data, and a JAX-WS Holder through which the response header can be passed back to
 * the caller. Both return the same response type, so callers handle the two results alike.
 */
package cl.evveren.plataforma.common.informacionejecutivo.sal;

import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderRequest;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderResponse;
import cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2.EscalamientoFuncionarioRequest;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;

import javax.xml.ws.Holder;

import org.springframework.stereotype.Service;

@Service
public interface ClienteWsConsultaInformacionEjecutivo {

    public EscalamientoFuncionarioResponse consultaEscalamientoFuncionario(
            EscalamientoFuncionarioRequest input, HeaderRequest headerRequest,
            Holder<HeaderResponse> headerResponse);

    public EscalamientoFuncionarioResponse consultaDatosSupervisor(
            EscalamientoFuncionarioRequest input, HeaderRequest headerRequest,
            Holder<HeaderResponse> headerResponse);

}
