/*
 * Exercises the Jasper reporting service end to end. The prueba.jrxml template is compiled once
 * into a .jasper file beside it. The service then fills that file with a title parameter and,
 * optionally, a list of rows. The tests check the leading bytes of every output type, the text in
 * the PDF and HTML, the PDF password protection, and the lookup of global and application images.
 * They also check loading from a JAR through the thread's context class loader, and the
 * ReporteriaException raised for a missing template or a null password.
 */
package cl.evveren.plataforma.common.reporteria.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.evveren.plataforma.common.reporteria.domain.Encriptado;
import cl.evveren.plataforma.common.reporteria.domain.TipoReporte;
import cl.evveren.plataforma.common.reporteria.exception.ReporteriaException;
import cl.evveren.plataforma.common.reporteria.service.impl.ReporteriaServiceJasperImpl;

import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sf.jasperreports.engine.JasperCompileManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(ReporteriaServiceTest.Configuracion.class)
class ReporteriaServiceTest {

    @Configuration
    @ComponentScan("cl.evveren.plataforma.common.reporteria")
    static class Configuracion {
        /**
         * There are two Properties beans with distinct names, both filled from
         * reporteria.properties. loadAllProperties merges every classpath resource of that name.
         */
        @Bean
        Properties reporteriaProperties() throws Exception {
            return PropertiesLoaderUtils.loadAllProperties("reporteria.properties");
        }

        @Bean
        Properties reporteriaAplicacionProperties() throws Exception {
            return PropertiesLoaderUtils.loadAllProperties("reporteria.properties");
        }
    }

    /**
     * This is the row type for the list form of generarReporte. The class and its getter are
     * public so that code outside this package can read nombre by reflection.
     */
    public static class Fila {
        private final String nombre;

        Fila(String nombre) {
            this.nombre = nombre;
        }

        public String getNombre() {
            return nombre;
        }
    }

    /**
     * Two rows let the PDF check look for both names and the HTML check confirm that neither
     * appears without a list.
     */
    private static final List<Fila> FILAS = List.of(new Fila("Ana Soto"), new Fila("Pedro Diaz"));

    @Autowired
    ReporteriaService servicio;

    @BeforeAll
    static void compilarPlantilla() throws Exception {
        // getFile works only while the template is a plain file on the classpath, not inside a
        // JAR. The .jasper is written beside it, which is where the service finds prueba.jasper.
        String plantilla = new ClassPathResource("reporteria/prueba/prueba.jrxml").getFile().getPath();
        JasperCompileManager.compileReportToFile(plantilla, plantilla.replace(".jrxml", ".jasper"));
    }

    /**
     * A new HashMap is built on every call, so no report can leave entries visible to the next
     * one.
     */
    private static Map<String, Object> datos() {
        Map<String, Object> datos = new HashMap<>();
        datos.put("titulo", "Informe de ejecutivos");
        return datos;
    }

    private static String texto(PdfReader pdf) throws Exception {
        // Only the first page is extracted, and every text check expects the title and the rows
        // there.
        return new PdfTextExtractor(pdf).getTextFromPage(1);
    }

    @Test
    void exportaCadaTipoConParametrosYConListado() throws Exception {
        // These are the expected opening bytes per type. DOC and PPT both start with PK, the ZIP
        // signature, so they are ZIP packages.
        Map<TipoReporte, String> cabeceras = Map.of(TipoReporte.PDF, "%PDF",
                TipoReporte.XLS, "\u00d0\u00cf\u0011\u00e0", TipoReporte.DOC, "PK", TipoReporte.PPT, "PK",
                TipoReporte.RTF, "{\\rtf", TipoReporte.HTML, "<!DOCTYPE html");
        for (TipoReporte tipo : TipoReporte.values()) {
            // Every type is produced twice, from parameters alone and with the row list, and both
            // outputs must start the same way.
            for (byte[] reporte : List.of(servicio.generarReporte("prueba.jasper", tipo, datos()),
                    servicio.generarReporte("prueba.jasper", tipo, datos(), FILAS))) {
                // ISO-8859-1 maps each byte to the char of the same value, so the binary
                // signatures compare byte for byte with the strings above.
                assertTrue(new String(reporte, StandardCharsets.ISO_8859_1).startsWith(cabeceras.get(tipo)), tipo.name());
            }
        }

        String html = new String(servicio.generarReporte("prueba.jasper", TipoReporte.HTML, datos()),
                StandardCharsets.UTF_8);
        assertTrue(html.contains("Informe de ejecutivos"));
        // Without a row list the detail rows stay empty, so the names must be absent.
        assertFalse(html.contains("Ana Soto"));
        String pdf = texto(new PdfReader(servicio.generarReporte("prueba.jasper", TipoReporte.PDF, datos(), FILAS)));
        assertTrue(pdf.contains("Informe de ejecutivos") && pdf.contains("Ana Soto") && pdf.contains("Pedro Diaz"), pdf);

        try (ZipInputStream ppt = new ZipInputStream(new ByteArrayInputStream(
                servicio.generarReporte("prueba.jasper", TipoReporte.PPT, datos())))) {
            // Entries are skipped until the content-types part of the package. getNextEntry gives
            // null at the end, so the test relies on that part being present.
            ZipEntry entrada = ppt.getNextEntry();
            while (!entrada.getName().equals("[Content_Types].xml")) {
                entrada = ppt.getNextEntry();
            }
            String tipos = new String(ppt.readAllBytes(), StandardCharsets.UTF_8);
            // The main part must be declared with the enum's MIME type followed by .main+xml, so
            // getMimeType has to match the package's declared type.
            assertTrue(tipos.contains("\"" + TipoReporte.PPT.getMimeType() + ".main+xml\""), tipos);
        }
    }

    @Test
    void elPdfEncriptadoAbreSoloConLaClave() throws Exception {
        // The single argument is the password used below to open the PDFs.
        Encriptado encriptado = new Encriptado("clave");
        byte[] pdf = servicio.generarReporte("prueba.jasper", TipoReporte.PDF, datos(), FILAS);
        // Three paths lead to the same protection: encrypted generation without rows, encrypted
        // generation with rows, and encryption of an already generated PDF.
        for (byte[] protegido : List.of(servicio.generarReportePDFEncriptado("prueba.jasper", datos(), encriptado),
                servicio.generarReportePDFEncriptado("prueba.jasper", datos(), FILAS, encriptado),
                servicio.encriptarPDF(pdf, encriptado))) {
            // Opening without a password must fail. Opening with the same bytes as the password
            // must succeed and show the title.
            assertThrows(BadPasswordException.class, () -> new PdfReader(protegido));
            assertTrue(texto(new PdfReader(protegido, "clave".getBytes(StandardCharsets.UTF_8)))
                    .contains("Informe de ejecutivos"));
        }
    }

    @Test
    void entregaLasImagenesGlobalesYDeLaAplicacion() throws Exception {
        // Both calls use the same file name. The global stream must match recursos-globales and
        // the application stream the prueba folder, which shows the two lookups use different
        // folders.
        try (InputStream global = servicio.getImagenReporteriaGlobal("logo.png");
                InputStream aplicacion = servicio.getImagenReporteriaAplicacion("logo.png")) {
            assertArrayEquals(new ClassPathResource("reporteria/recursos-globales/logo.png").getInputStream()
                    .readAllBytes(), global.readAllBytes());
            assertArrayEquals(new ClassPathResource("reporteria/prueba/logo.png").getInputStream().readAllBytes(),
                    aplicacion.readAllBytes());
        }
    }

    @Test
    void cargaPlantillaEImagenDesdeUnJar(@TempDir Path carpeta) throws Exception {
        Path jar = carpeta.resolve("reporteria.jar");
        // The JAR's enjar folder mirrors the classpath reporteria folder and copies the compiled
        // template and the global logo. Directory entries, ending in a slash, carry no data.
        try (JarOutputStream salida = new JarOutputStream(Files.newOutputStream(jar))) {
            for (String entrada : List.of("enjar/", "enjar/prueba/", "enjar/prueba/prueba.jasper",
                    "enjar/recursos-globales/", "enjar/recursos-globales/logo.png")) {
                salida.putNextEntry(new JarEntry(entrada));
                if (!entrada.endsWith("/")) {
                    salida.write(new ClassPathResource(entrada.replace("enjar", "reporteria")).getInputStream()
                            .readAllBytes());
                }
            }
        }
        Thread hilo = Thread.currentThread();
        ClassLoader original = hilo.getContextClassLoader();
        // The test relies on the service reading through the thread's context class loader, so
        // that loader is swapped for one that sees the JAR. The loader is restored in finally,
        // otherwise later tests on this thread would keep the JAR loader.
        try (URLClassLoader cargador = new URLClassLoader(new URL[] {jar.toUri().toURL()}, original)) {
            hilo.setContextClassLoader(cargador);
            // This instance is built outside Spring with a base path, the global folder and the
            // application folder. With this JAR layout, prueba.jasper resolves to
            // enjar/prueba/prueba.jasper.
            ReporteriaService enJar = new ReporteriaServiceJasperImpl("/enjar", "recursos-globales", "prueba");
            assertTrue(texto(new PdfReader(enJar.generarReporte("prueba.jasper", TipoReporte.PDF, datos(), FILAS)))
                    .contains("Ana Soto"));
            try (InputStream logo = enJar.getImagenReporteriaGlobal("logo.png")) {
                assertArrayEquals(new ClassPathResource("reporteria/recursos-globales/logo.png").getInputStream()
                        .readAllBytes(), logo.readAllBytes());
            }
        } finally {
            hilo.setContextClassLoader(original);
        }
    }

    @Test
    void fallaConPlantillaInexistenteOClaveNula() {
        // A template with no file and an Encriptado with a null password both surface as
        // ReporteriaException.
        assertThrows(ReporteriaException.class,
                () -> servicio.generarReporte("no-existe.jasper", TipoReporte.PDF, datos()));
        assertThrows(ReporteriaException.class,
                () -> servicio.generarReportePDFEncriptado("prueba.jasper", datos(), new Encriptado(null, "dueno")));
    }
}
