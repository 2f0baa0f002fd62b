/*
 * Runs the three libraries together once from main. It compiles the sample template and starts an
 * annotation context with web scopes registered. It then looks up an executive and the supervisor
 * by rut, writes one journal record for a mock request and prints it, and fills a PDF with both
 * people under target. The beans declared here supply the simulated escalation port under its
 * fixed name, a session store with one prepared session, an in-memory journal sink, and two
 * Properties beans read from ejemplo.properties.
 */
package cl.evveren.plataforma.common.ejemplo;

import cl.evveren.osb.ent.bch.infra.mci.cabeceraservicios.v._2.DatosConsumidor;
import cl.evveren.osb.ent.bch.neg.mci.cabeceraservicios.v._3.DatosTransaccion;
import cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2.EscalamientoFuncionarioPort;
import cl.evveren.osb.neg.siebel.escalamientofuncionario.v._2.EscalamientoFuncionarioSimulado;
import cl.evveren.osb.neg.siebel.escalamientofuncionarioresponse.mpi.v._2.EscalamientoFuncionarioResponse;
import cl.evveren.plataforma.common.informacionejecutivo.service.ConsultaInformacionEjecutivo;
import cl.evveren.plataforma.common.journalcdn.annotation.AcceptJournal;
import cl.evveren.plataforma.common.journalcdn.service.JournalAsincronaService;
import cl.evveren.plataforma.common.journalcdn.util.JournalUtil;
import cl.evveren.plataforma.common.reporteria.domain.TipoReporte;
import cl.evveren.plataforma.common.reporteria.service.ReporteriaService;
import cl.evveren.plataforma.shared.lib.cdnsession.api.service.CDNSessionServiceMemoria;
import cl.evveren.plataforma.shared.lib.journalcn.api.domain.JsonTrx;
import cl.evveren.plataforma.shared.lib.journalcn.api.service.AsincronaServiceMemoria;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Ejemplo: una aplicacion que escanea las tres librerias, les entrega sus propiedades, la peticion web y los
 * servicios simulados de stubs/, y usa cada una.
 */
@Configuration
@ComponentScan({ "cl.evveren.plataforma.common.informacionejecutivo", "cl.evveren.plataforma.common.journalcdn",
    "cl.evveren.plataforma.common.reporteria" })
@PropertySource("classpath:ejemplo.properties")
public class Ejemplo {

    @Bean(name = "ConsultaInformacionEjecutivoProxy")
    EscalamientoFuncionarioPort consultaInformacionEjecutivoProxy() {
        return new EscalamientoFuncionarioSimulado();
    }

    @Bean
    CDNSessionServiceMemoria sesiones() {
        CDNSessionServiceMemoria sesiones = new CDNSessionServiceMemoria();
        // The key is stored upper case, while the request below sends sesion-ejemplo. The
        // .infoCliente entry holds the client rut that goes into the journal header.
        sesiones.guardar("SESION-EJEMPLO", "{\"usuario\":\"asoto\",\"rut\":\"11111111-1\",\"oficinaContable\":\"0012\"}");
        sesiones.guardar("SESION-EJEMPLO.infoCliente", "{\"rutCliente\":\"44444444-4\"}");
        return sesiones;
    }

    @Bean
    AsincronaServiceMemoria journal() {
        return new AsincronaServiceMemoria();
    }

    // Both property beans read the same file, so the reporting service's global and application
    // settings come from ejemplo.properties alone.
    @Bean
    Properties reporteriaProperties() throws IOException {
        return PropertiesLoaderUtils.loadAllProperties("ejemplo.properties");
    }

    @Bean
    Properties reporteriaAplicacionProperties() throws IOException {
        return PropertiesLoaderUtils.loadAllProperties("ejemplo.properties");
    }

    // This method is never called. main reads only its annotation through JournalUtil to get the
    // operation and functionality names.
    @AcceptJournal(operacion = "CONSULTA_EJECUTIVO", funcionalidad = "INFORMACION_EJECUTIVO")
    void consultarEjecutivo() {
        // solo lleva la anotacion que lee el journal
    }

    public static void main(String[] args) throws Exception {
        // The first argument, if given, is the rut to look up. Otherwise it is 11111111-1, the rut
        // the library's test finds in the simulated directory.
        String rut = args.length > 0 ? args[0] : "11111111-1";
        // getFile needs the template as a plain file on the classpath. The .jasper is written
        // beside it so the report can be requested as ejemplo.jasper.
        String plantilla = new ClassPathResource("reporteria/ejemplo/ejemplo.jrxml").getFile().getPath();
        JasperCompileManager.compileReportToFile(plantilla, plantilla.replace(".jrxml", ".jasper"));

        try (AnnotationConfigApplicationContext contexto = new AnnotationConfigApplicationContext()) {
            // The request and session scopes are registered before refresh, so beans with those
            // scopes can be defined in this plain, non-web context.
            WebApplicationContextUtils.registerWebApplicationScopes(contexto.getBeanFactory());
            contexto.register(Ejemplo.class);
            // Configuration classes must be registered before refresh, which creates the
            // singletons. This context type allows only one refresh.
            contexto.refresh();

            ConsultaInformacionEjecutivo consulta = contexto.getBean(ConsultaInformacionEjecutivo.class);
            // Either result can be null when the lookup fails, and the report step allows for
            // that.
            EscalamientoFuncionarioResponse ejecutivo = consulta.getInformacionEjecutivo(rut, new DatosConsumidor(),
                    new DatosTransaccion());
            EscalamientoFuncionarioResponse supervisor = consulta.getDatosSupervisor(rut, new DatosConsumidor(),
                    new DatosTransaccion());
            System.out.println("Ejecutivo " + rut + ": " + ejecutivo);
            System.out.println("Supervisor: " + supervisor);

            // The mock request replaces a real one. It is bound to this thread through
            // RequestContextHolder before journalInicia, so code that asks for the current request
            // finds it.
            MockHttpServletRequest peticion = new MockHttpServletRequest();
            // The key is lower case, yet it still reaches the session stored as SESION-EJEMPLO, as
            // in the library's test.
            peticion.addHeader("OAM_REMOTE_KEY", "sesion-ejemplo");
            peticion.setRemoteAddr("127.0.0.1");
            peticion.setContextPath("/miplataforma/ejemplo");
            peticion.setServletPath("/ejecutivos");
            RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(peticion));
            // The operation and functionality come from the annotation on consultarEjecutivo.
            // getAnotacion gives null for a method without it.
            AcceptJournal anotacion = (AcceptJournal) JournalUtil.getAnotacion(Ejemplo.class, "consultarEjecutivo",
                    AcceptJournal.class);
            JournalAsincronaService journal = contexto.getBean(JournalAsincronaService.class);
            // Starting and then finishing with no error records one accepted operation in the
            // in-memory sink.
            journal.journalInicia(anotacion.operacion(), anotacion.funcionalidad());
            journal.journalFinaliza();
            for (JsonTrx registro : contexto.getBean(AsincronaServiceMemoria.class).getRegistros()) {
                // Jackson serializes each whole record so that every header field is printed.
                System.out.println("Journal recibido: " + new ObjectMapper().writeValueAsString(registro));
            }

            Map<String, Object> datos = new HashMap<>();
            datos.put("titulo", "Ejecutivo " + rut + " y su supervisor");
            // Null results are dropped, so a failed lookup gives a shorter row list rather than a
            // null row.
            List<EscalamientoFuncionarioResponse> filas = Stream.of(ejecutivo, supervisor).filter(Objects::nonNull)
                    .collect(Collectors.toList());
            byte[] reporte = contexto.getBean(ReporteriaService.class).generarReporte("ejemplo.jasper",
                    TipoReporte.PDF, datos, filas);
            // createDirectories returns the target folder whether it already existed or not, so
            // the write also works on a first run.
            Path archivo = Files.createDirectories(Path.of("target")).resolve("reporte-ejemplo.pdf");
            Files.write(archivo, reporte);
            System.out.println("Reporte PDF escrito en " + archivo.toAbsolutePath());
        }
    }
}
