/*
 * Checks the journal service, which builds an audit record from the current web request and the
 * user's session and stores it in an in-memory sink. The context scans the journal library and
 * loads journal.properties. It also supplies a session store preloaded with one session and its
 * client data, plus the sink whose records the tests read back. Each test fills the mock request,
 * calls journalInicia and then journalFinaliza (with or without an error), and inspects the stored
 * record's header as a map. A last test checks that JournalUtil finds a method's annotation by
 * name and gives null otherwise.
 */
package cl.evveren.plataforma.common.journalcdn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.evveren.plataforma.common.journalcdn.annotation.AcceptJournal;
import cl.evveren.plataforma.common.journalcdn.util.JournalUtil;
import cl.evveren.plataforma.shared.lib.cdnsession.api.service.CDNSessionServiceMemoria;
import cl.evveren.plataforma.shared.lib.journalcn.api.service.AsincronaServiceMemoria;
import cl.evveren.plataformabase.error.PlataformaBaseException;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/**
 * A web test context provides the MockHttpServletRequest autowired below and binds it as the
 * current request for each test.
 */
@SpringJUnitWebConfig(JournalAsincronaServiceTest.Configuracion.class)
class JournalAsincronaServiceTest {

    @Configuration
    @ComponentScan("cl.evveren.plataforma.common.journalcdn")
    @PropertySource("classpath:journal.properties")
    static class Configuracion {
        @Bean
        CDNSessionServiceMemoria sesiones() {
            CDNSessionServiceMemoria sesiones = new CDNSessionServiceMemoria();
            // The key is upper case, while the first test sends clave1. Its passing therefore
            // shows that the lookup ignores case. The client rut is read from a second entry named
            // after the session key with .infoCliente appended.
            sesiones.guardar("CLAVE1", "{\"usuario\":\"asoto\",\"rut\":\"11111111-1\",\"oficinaContable\":\"0012\"}");
            sesiones.guardar("CLAVE1.infoCliente", "{\"rutCliente\":\"44444444-4\"}");
            return sesiones;
        }

        @Bean
        AsincronaServiceMemoria journal() {
            return new AsincronaServiceMemoria();
        }
    }

    @Autowired
    JournalAsincronaService servicio;

    @Autowired
    AsincronaServiceMemoria journal;

    @Autowired
    MockHttpServletRequest request;

    @BeforeEach
    void peticion() {
        // The sink bean lives in the cached context shared by all tests. Earlier records are
        // cleared so that index 0 is always this test's own first record.
        journal.getRegistros().clear();
        // The remote address, context path and servlet path feed ipOrigen, aplicacionOrigen and
        // servicioRest.
        request.setRemoteAddr("127.0.0.1");
        request.setContextPath("/miplataforma/ejecutivos");
        request.setServletPath("/api/consulta");
    }

    /**
     * This is the target of the annotation lookup test. Only its annotation is read, so the body
     * stays empty.
     */
    @AcceptJournal(operacion = "CONSULTA", funcionalidad = "EJECUTIVO")
    void metodoAnotado() {
    }

    /**
     * The record's header is converted to a map so that fields are checked by their JSON names,
     * whatever its class.
     */
    private Map<?, ?> cabecera(int indice) {
        return new ObjectMapper().convertValue(journal.getRegistros().get(indice).getHeader(), Map.class);
    }

    @Test
    void registraLaOperacionAceptada() {
        request.addHeader("OAM_REMOTE_KEY", "clave1");

        servicio.journalInicia("CONSULTA", "EJECUTIVO");
        servicio.journalFinaliza();

        assertEquals(1, journal.getRegistros().size());
        Map<?, ?> cabecera = cabecera(0);
        assertEquals("asoto", cabecera.get("usuario"));
        assertEquals("11111111-1", cabecera.get("rutEjecutivo"));
        assertEquals("0012", cabecera.get("oficinaOrigen"));
        assertEquals("44444444-4", cabecera.get("rutCliente"));
        assertEquals("127.0.0.1", cabecera.get("ipOrigen"));
        assertEquals("WEB", cabecera.get("canal"));
        // The first context-path segment in upper case gives aplicacionOrigen. The rest of the
        // context path plus the servlet path gives servicioRest: /miplataforma/ejecutivos with
        // /api/consulta becomes /ejecutivos/api/consulta.
        assertEquals("MIPLATAFORMA", cabecera.get("aplicacionOrigen"));
        assertEquals("CONSULTA", cabecera.get("operacion"));
        assertEquals("EJECUTIVO", cabecera.get("funcionalidad"));
        assertEquals("/ejecutivos/api/consulta", cabecera.get("servicioRest"));
        assertTrue(((String) cabecera.get("txId")).startsWith("JRNPRUEBA"));
        assertEquals("EJEC_ACEPTADA", cabecera.get("estadoOperacion"));
    }

    @Test
    void registraElRechazoSegunElError() {
        // The three errors stand for the expected classes. A PlataformaBaseException is a
        // technical rejection that keeps its own code PB-10. A RemoteAccessException is a timeout
        // with code -1. The IllegalStateException, standing for any other error, is technical with
        // -1.
        Throwable[] errores = { new PlataformaBaseException("falla plataforma", "PB-10"),
            new RemoteAccessException("sin respuesta"), new IllegalStateException("otra falla") };
        // Each pass opens and closes one operation, so the records land at indexes 0, 1 and 2 in
        // the array's order.
        for (Throwable error : errores) {
            servicio.journalInicia("CONSULTA", "EJECUTIVO");
            servicio.journalFinaliza(error);
        }

        String[][] esperados = { { "TECNICO", "PB-10" }, { "TIMEOUT", "-1" }, { "TECNICO", "-1" } };
        for (int i = 0; i < esperados.length; i++) {
            Map<?, ?> cabecera = cabecera(i);
            assertEquals("EJEC_RECHAZADA", cabecera.get("estadoOperacion"));
            assertEquals(esperados[i][0], cabecera.get("tipoRechazo"));
            assertEquals(esperados[i][1], cabecera.get("codigoRechazo"));
            // Every rejection copies the error's message as its description.
            assertEquals(errores[i].getMessage(), cabecera.get("descripcionRechazo"));
        }
    }

    @Test
    void sinLlaveDeSesionRegistraSinUsuarioYAcortaElServicioRest() {
        // The path is a slash plus 300 characters, and no OAM_REMOTE_KEY header is added, so no
        // session is found. With /ejecutivos in front, servicioRest would be 312 characters, and
        // it is expected to be cut to 255.
        request.setServletPath("/" + "x".repeat(300));

        servicio.journalInicia("CONSULTA", "EJECUTIVO");
        servicio.journalFinaliza();

        Map<?, ?> cabecera = cabecera(0);
        assertNull(cabecera.get("usuario"));
        assertNull(cabecera.get("rutCliente"));
        assertEquals(255, ((String) cabecera.get("servicioRest")).length());
        // Missing session data still leaves the operation accepted.
        assertEquals("EJEC_ACEPTADA", cabecera.get("estadoOperacion"));
    }

    @Test
    void encuentraLaAnotacionDelMetodo() {
        AcceptJournal anotacion = (AcceptJournal) JournalUtil.getAnotacion(getClass(), "metodoAnotado",
                AcceptJournal.class);

        assertEquals("CONSULTA", anotacion.operacion());
        assertEquals("EJECUTIVO", anotacion.funcionalidad());
        // A method without the annotation and a name with no method both give null rather than an
        // exception.
        assertNull(JournalUtil.getAnotacion(getClass(), "peticion", AcceptJournal.class));
        assertNull(JournalUtil.getAnotacion(getClass(), "noExiste", AcceptJournal.class));
    }
}
