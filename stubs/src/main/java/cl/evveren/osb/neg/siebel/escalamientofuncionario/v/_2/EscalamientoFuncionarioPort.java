package cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2;

import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderRequest;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.HeaderResponse;
import cl.evveren.osb.neg.siebel.escalamientofuncionariorequest.mpi.v._2.EscalamientoFuncionarioRequest;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;

import javax.xml.ws.Holder;

/**
 * Reemplazo del puerto JAX-WS del servicio de escalamiento de Siebel (cliente de la plataforma, no disponible aqui).
 */
public interface EscalamientoFuncionarioPort {

    EscalamientoFuncionarioResponse consultaEscalamientoFuncionario(EscalamientoFuncionarioRequest input,
            HeaderRequest headerRequest, Holder<HeaderResponse> headerResponse) throws FaultMsg;

    EscalamientoFuncionarioResponse consultaDatosSupervisor(EscalamientoFuncionarioRequest input,
            HeaderRequest headerRequest, Holder<HeaderResponse> headerResponse) throws FaultMsg;
}
