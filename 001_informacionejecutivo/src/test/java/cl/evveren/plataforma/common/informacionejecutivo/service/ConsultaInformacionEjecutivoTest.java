/*
 * Checks the executive lookup service against the simulated escalation port. The context scans the
 * library package and registers the simulated port under the name
 * ConsultaInformacionEjecutivoProxy, so every call is answered from the local directory of
 * officials. The tests ask by rut for an executive and then for that executive's supervisor, and
 * expect null when the lookup fails.
 */
package cl.evveren.plataforma.common.informacionejecutivo.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cl.evveren.osb.ent.bch.infra.mci.cabeceraservicios.v._2.DatosConsumidor;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.DatosTransaccion;
import cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2.EscalamientoFuncionarioPort;
import cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2.EscalamientoFuncionarioSimulado;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(ConsultaInformacionEjecutivoTest.Configuracion.class)
class ConsultaInformacionEjecutivoTest {

    @Configuration
    @ComponentScan("cl.evveren.plataforma.common.informacionejecutivo")
    static class Configuracion {
        /**
         * Explicit name, because without it Spring would name the bean after the method, with a
         * lower-case first letter.
         */
        @Bean(name = "ConsultaInformacionEjecutivoProxy")
        EscalamientoFuncionarioPort consultaInformacionEjecutivoProxy() {
            return new EscalamientoFuncionarioSimulado();
        }
    }

    @Autowired
    ConsultaInformacionEjecutivo consulta;

    @Test
    void entregaLosDatosDelEjecutivo() throws Exception {
        // The consumer and transaction headers are left empty because the simulated port never
        // reads the request header.
        EscalamientoFuncionarioResponse respuesta = consulta.getInformacionEjecutivo("11111111-1",
                new DatosConsumidor(), new DatosTransaccion());

        assertEquals("11111111-1", respuesta.getRut());
        assertEquals("Ana Soto Rojas", respuesta.getNombre());
    }

    @Test
    void entregaLosDatosDelSupervisor() throws Exception {
        EscalamientoFuncionarioResponse respuesta = consulta.getDatosSupervisor("11111111-1",
                new DatosConsumidor(), new DatosTransaccion());

        // The rut asked for is the executive's. The second field of that executive's directory
        // entry names 22222222-2, and that person's data come back.
        assertEquals("22222222-2", respuesta.getRut());
        assertEquals("Pedro Diaz Mena", respuesta.getNombre());
    }

    @Test
    void unaFallaDelServicioDaNulo() throws Exception {
        // The simulated port throws FaultMsg for a rut it lacks, and these tests expect the
        // service to give null instead. For 33333333-3, either its own entry or the supervisor it
        // names is missing, and both end the same way.
        assertNull(consulta.getInformacionEjecutivo("99999999-9", new DatosConsumidor(), new DatosTransaccion()));
        assertNull(consulta.getDatosSupervisor("33333333-3", new DatosConsumidor(), new DatosTransaccion()));
    }
}
