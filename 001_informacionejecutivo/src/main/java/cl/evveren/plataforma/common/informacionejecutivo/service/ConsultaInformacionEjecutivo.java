/*
 * Declares the service-level lookups that callers use. Each takes an executive's rut plus consumer
 * and transaction header data, returns the escalation service response and declares
 * InfoEjecutivoException. getInformacionEjecutivo and getDatosSupervisor have identical parameters
 * and differ only in which client operation the implementation invokes.
 */
package cl.evveren.plataforma.common.informacionejecutivo.service;

import cl.evveren.osb.ent.bch.infra.mci.cabeceraservicios.v._2.DatosConsumidor;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.DatosTransaccion;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;
import cl.evveren.plataforma.common.informacionejecutivo.exception.InfoEjecutivoException;

import org.springframework.stereotype.Service;

@Service
public interface ConsultaInformacionEjecutivo {

    public EscalamientoFuncionarioResponse getInformacionEjecutivo(String rut,
            DatosConsumidor dataConsumer, DatosTransaccion dataTransaction)
            throws InfoEjecutivoException;

    public EscalamientoFuncionarioResponse getDatosSupervisor(String rut,
            DatosConsumidor dataConsumer, DatosTransaccion dataTransaction)
            throws InfoEjecutivoException;

}
