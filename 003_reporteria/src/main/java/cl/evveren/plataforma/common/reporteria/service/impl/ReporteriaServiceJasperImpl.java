/*
 * Fills compiled JasperReports templates found on the classpath and exports the result as bytes in
 * the format chosen by TipoReporte. Every public generarReporte variant goes through one private
 * method that first builds a JasperPrint in construirReporte and then exports it in exportar, and
 * each stage's failures are wrapped in ReporteriaException. Resource paths are built as
 * base/context/name from three location fields, which come from property injection, constructors
 * or setters, and must be set before any report or image call. Encryption happens either in the
 * PDF exporter configuration or, for existing PDFs, through PdfStamper.
 */
package cl.evveren.plataforma.common.reporteria.service.impl;

import cl.evveren.plataforma.common.reporteria.domain.Encriptado;
import cl.evveren.plataforma.common.reporteria.domain.TipoReporte;
import cl.evveren.plataforma.common.reporteria.exception.ReporteriaException;
import cl.evveren.plataforma.common.reporteria.service.ReporteriaService;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.SimpleJasperReportsContext;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRRtfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.ooxml.JRDocxExporter;
import net.sf.jasperreports.engine.export.ooxml.JRPptxExporter;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.engine.util.LocalJasperReportsContext;
import net.sf.jasperreports.engine.util.SimpleFileResolver;
import net.sf.jasperreports.export.Exporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimplePdfExporterConfiguration;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Service;

@Service
public class ReporteriaServiceJasperImpl implements ReporteriaService {

	private static final String MSG_ERROR_CONTEXTO_APP_NO_DEFINIDO = "La propiedad 'contextoReporteriaAplicacion' no se encuentra definida.";

	private static final String MSG_ERROR_CONTEXTO_GLOBAL_NO_DEFINIDO = "La propiedad 'contextoReporteriaGlobal' no se encuentra definida.";

	private static final String MSG_ERROR_RUTA_REPORTERIA_NO_DEFINIDO = "La propiedad 'rutaRecursosReporteria' no se encuentra definida.";

	/**
	 * Defaults applied by the single-argument constructor: the base classpath folder and the
	 * global subfolder.
	 */
	private static final String DIRECTORIO_RECURSOS_REPORTERIA_PREDETERMINADO = "/reporteria";

	private static final String DIRECTORIO_RECURSOS_GLOBALES_PREDETERMINADO = "recursos-globales";

	/**
	 * Put into every fill as REPORT_LOCALE, so number and date formatting follows Chilean Spanish.
	 */
	private static final Locale LOCALIZACION_ES_CL = new Locale("es", "CL");
	
	/**
	 * Base classpath folder for all templates and images; when null, verificarRutaBase throws
	 * before any resource is looked up.
	 */
	@Value("#{reporteriaProperties['reporteria.ruta.recursos']}")
	private String rutaRecursosReporteria;
	
	@Value("#{reporteriaProperties['reporteria.contexto.recursos.globales']}")
	private String contextoReporteriaGlobal;
	
	/**
	 * Read from a separate properties bean, so each application supplies its own subfolder for
	 * templates and images.
	 */
	@Value("#{reporteriaAplicacionProperties['reporteria.contexto.aplicacion']}")
	private String contextoReporteriaAplicacion;

	public ReporteriaServiceJasperImpl() {

	}

	/**
	 * Only the application subfolder varies here; the base and global folders take the predefined
	 * defaults.
	 */
	public ReporteriaServiceJasperImpl(String contextoReporteriaAplicacion)
			throws ReporteriaException {
		this.rutaRecursosReporteria = DIRECTORIO_RECURSOS_REPORTERIA_PREDETERMINADO;
		this.contextoReporteriaGlobal = DIRECTORIO_RECURSOS_GLOBALES_PREDETERMINADO;
		this.contextoReporteriaAplicacion = contextoReporteriaAplicacion;

	}

	public ReporteriaServiceJasperImpl(String rutaRecursosReporteria, String contextoReporteriaGlobal,
			String contextoReporteriaAplicacion) {
		this.rutaRecursosReporteria = rutaRecursosReporteria;
		this.contextoReporteriaAplicacion = contextoReporteriaAplicacion;
		this.contextoReporteriaGlobal = contextoReporteriaGlobal;
	}


	public String getRutaRecursosReporteria() {
		return this.rutaRecursosReporteria;
	}

	public void setRutaRecursosReporteria(String directorioRecursos) {
		this.rutaRecursosReporteria = directorioRecursos;
	}

	public String getContextoReporteriaAplicacion() {
		return this.contextoReporteriaAplicacion;
	}

	public void setContextoReporteriaAplicacion(String directorioReporteria) {
		this.contextoReporteriaAplicacion = directorioReporteria;
	}
	

	public String getContextoReporteriaGlobal() {
		return contextoReporteriaGlobal;
	}
	public void setContextoReporteriaGlobal(String directorioReporteriaGlobal) {
		this.contextoReporteriaGlobal = directorioReporteriaGlobal;
	}


	/**
	 * Validates the two required arguments with NullPointerException, builds the filled print,
	 * then exports it. Build failures and export failures get separate messages, and the export
	 * message names the format's label. A NullPointerException from missing configuration or a
	 * null datos map passes through unwrapped, because only JRException and IOException are caught
	 * around the build.
	 */
	private byte[] generarReporte(String nombrePlantilla, TipoReporte tipoReporte, Map<String, Object> datos,
			List<?> listadoDatos, Encriptado encriptado) throws ReporteriaException {
		if (nombrePlantilla == null ) {
			throw new NullPointerException("El nombre/ruta de la plantilla jasper no puede ser nulo");
		}
		
		if (tipoReporte == null ) {
			throw new NullPointerException("El tipo de reporte no puede ser nulo");
		}

		JasperPrint jasperPrint;
		try {
			jasperPrint = construirReporte(nombrePlantilla, datos, listadoDatos);

		} catch (JRException | IOException e) {
			throw new ReporteriaException("No se pudo construir el reporte: " + e.getMessage(), e);
		}

		// The broad catch also wraps runtime errors from exporting, and it wraps a
		// ReporteriaException from encriptar a second time.
		try {
			return exportar(jasperPrint, tipoReporte, encriptado);
		} catch (Exception e) {
			throw new ReporteriaException(
					"No se pudo exportar el reporte a " + tipoReporte.getGlosa() + ": " + e.getMessage(), e);
		}
	}

	@Override
	public byte[] generarReporte(String plantilla, TipoReporte tipoReporte, Map<String, Object> datos)
			throws ReporteriaException {

		// With no list, setParametros forces REPORT_MAX_COUNT to 0, so the report processes no
		// detail records and relies on the parameters alone.
		return generarReporte(plantilla, tipoReporte, datos, null, null);
	}

	@Override
	public byte[] generarReporte(String plantilla, TipoReporte tipoReporte, Map<String, Object> datos,
			List<?> listadoDatos) throws ReporteriaException {
		return generarReporte(plantilla, tipoReporte, datos, listadoDatos, null);
	}

	@Override
	public byte[] generarReportePDFEncriptado(String plantilla, Map<String, Object> datos, Encriptado encriptado)
			throws ReporteriaException {
		// The type is fixed to PDF, and the exporter configuration encrypts the output, not
		// encriptarPDF.
		return generarReporte(plantilla, TipoReporte.PDF, datos, null, encriptado);
	}

	@Override
	public byte[] generarReportePDFEncriptado(String plantilla, Map<String, Object> datos, List<?> listadoDatos,
			Encriptado encriptado) throws ReporteriaException {

		return generarReporte(plantilla, TipoReporte.PDF, datos, listadoDatos, encriptado);
	}

	/**
	 * Example: base "/reporteria", context "recursos-globales" and name "logo.png" give
	 * "/reporteria/recursos-globales/logo.png". If that resource does not exist, getResourceUrl
	 * returns an empty string, which new URL rejects with MalformedURLException, an IOException.
	 */
	@Override
	public InputStream getImagenReporteriaGlobal(String nombreRecurso) throws IOException {
		verificarRutaBase();
		if (contextoReporteriaGlobal == null) {
			throw new NullPointerException(MSG_ERROR_CONTEXTO_GLOBAL_NO_DEFINIDO);
		}
		return getRecurso(getResourceUrl(rutaRecursosReporteria + "/" + contextoReporteriaGlobal + "/" + nombreRecurso));
	}

	@Override
	public InputStream getImagenReporteriaAplicacion(String nombreRecurso) throws IOException {
		verificarRutaBase();
		if (contextoReporteriaAplicacion == null) {
			throw new NullPointerException(MSG_ERROR_CONTEXTO_APP_NO_DEFINIDO);
		}
		return getRecurso(getResourceUrl(rutaRecursosReporteria + "/" + contextoReporteriaAplicacion + "/"
				+ nombreRecurso));
	}

	/**
	 * Rewrites the whole PDF through PdfStamper into a memory buffer, applying the passwords
	 * (encoded as UTF-8), permissions and encryption type from encriptado. Any failure, including
	 * a null encriptado or a null password, becomes an IOException.
	 */
	@Override
	public byte[] encriptarPDF(byte[] pdf, Encriptado encriptado) throws IOException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		try {
			PdfReader pdfReader = new PdfReader(pdf);

			PdfStamper pdfStamper = new PdfStamper(pdfReader, outputStream);
			pdfStamper.setEncryption(encriptado.getUserPassword().getBytes(Charset.forName("UTF-8")),
					encriptado.getOwnerPassword().getBytes(Charset.forName("UTF-8")), encriptado.getPermissions(),
					encriptado.getEncryptionType());
			// The stamper writes the encrypted document when closed, so close must come before
			// toByteArray.
			pdfStamper.close();

		} catch (Exception e) {
			throw new IOException("No se pudo encriptar el PDF: " + e.getMessage(), e);
		}

		return outputStream.toByteArray();
	}


	/**
	 * The caller owns the returned stream and must close it.
	 */
	private InputStream getRecurso(String rutaRecurso) throws IOException {

		return new URL(rutaRecurso).openStream();
	}

	/**
	 * Loads the object at base/context/template and casts it to JasperReport, so the template must
	 * name a compiled report. Fills it from the bean list, using a local context whose file
	 * resolver points at the application folder so relative paths inside the template resolve
	 * there.
	 */
	private JasperPrint construirReporte(String template, Map<String, Object> parametros, Collection<?> registros)
			throws JRException, IOException {

		verificarRutaBase();
		if (contextoReporteriaAplicacion == null) {
			throw new NullPointerException(MSG_ERROR_CONTEXTO_APP_NO_DEFINIDO);
		}

		String jasperReport = getResourceUrl(rutaRecursosReporteria + "/" + contextoReporteriaAplicacion + "/"
				+ template);
		JasperReport reporte = (JasperReport) JRLoader.loadObject(new URL(jasperReport));
		JRBeanCollectionDataSource listadoDatos = new JRBeanCollectionDataSource(registros);
	
		// Writes into the caller's map, so those entries are visible to the caller afterwards.
		setParametros(parametros, registros);
		
	    JasperReportsContext jasperReportsContext = new SimpleJasperReportsContext();
	    LocalJasperReportsContext localJasperReportsContext = new LocalJasperReportsContext(jasperReportsContext);
	    localJasperReportsContext.setClassLoader(this.getClass().getClassLoader());
	    // For a URL such as file:/opt/app/classes/reporteria/app, the scheme-specific part
	    // /opt/app/classes/reporteria/app becomes the resolver's base directory.
	    localJasperReportsContext.setFileResolver(new SimpleFileResolver(new File(URI.create(getResourceUrl(rutaRecursosReporteria + "/" + contextoReporteriaAplicacion)).getSchemeSpecificPart())));
	    
		JasperFillManager jasperFillManager = JasperFillManager.getInstance(localJasperReportsContext);

		return jasperFillManager.fill(reporte, parametros, listadoDatos);
	}

	/**
	 * ClassPathResource drops a leading slash, so "/reporteria/x" and "reporteria/x" find the same
	 * resource. A missing resource yields an empty string instead of an exception, and callers
	 * fail later when they turn it into a URL.
	 */
	private String getResourceUrl(String url) throws IOException {
		Resource file = new ClassPathResource(url);
		if (file.exists()) {
			return file.getURL().toString();
		}
		return "";
	}

	/**
	 * Every exporter writes into one in-memory buffer. RTF uses a writer-based output and HTML its
	 * own output type, while the other formats use a byte stream output. The switch covers every
	 * TipoReporte constant, so the default branch is reached only if a constant is added without a
	 * case.
	 */
	private byte[] exportar(JasperPrint jasperPrint, TipoReporte tipoReporte, Encriptado parametrosEncriptado)
			throws ReporteriaException, JRException, IOException {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Exporter exportador;
		switch (tipoReporte) {
		case PDF:
			exportador = new JRPdfExporter();
			exportador.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
			break;
		case XLS:
			exportador = new JRXlsExporter();
			exportador.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
			break;
		case PPT:
			exportador = new JRPptxExporter();
			exportador.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
			break;
		case RTF:
			exportador = new JRRtfExporter();
			exportador.setExporterOutput(new SimpleWriterExporterOutput(outputStream));
			break;
		case HTML:
			exportador = new HtmlExporter();
			exportador.setExporterOutput(new SimpleHtmlExporterOutput(outputStream));
			break;
		case DOC:
			exportador = new JRDocxExporter();
			exportador.setExporterOutput(new SimpleOutputStreamExporterOutput(outputStream));
			break;
		default:
			throw new UnsupportedOperationException("El tipo de reporte '" + tipoReporte + "' no está implementado");
		}

		// Encryption settings are attached only for PDF; an Encriptado given with any other type
		// has no effect.
		if (TipoReporte.PDF.equals(tipoReporte) && parametrosEncriptado != null) {
			exportador.setConfiguration(encriptar(parametrosEncriptado));
		}

		// Input and configuration must be set before exportReport, which writes the whole report
		// into the buffer.
		exportador.setExporterInput(new SimpleExporterInput(jasperPrint));

		exportador.exportReport();

		byte[] reporte = outputStream.toByteArray();
		outputStream.close();
		return reporte;
	}

	/**
	 * Only the user password is checked, so the owner password may be null. This path always uses
	 * a 128-bit key and never reads the Encriptado encryption type, which only encriptarPDF uses.
	 */
	private SimplePdfExporterConfiguration encriptar(Encriptado parametrosEncriptado) throws ReporteriaException {
		if (parametrosEncriptado.getUserPassword() == null) {
			throw new ReporteriaException("La clave para encriptar el documento no puede ser nula");
		}
		SimplePdfExporterConfiguration configuration = new SimplePdfExporterConfiguration();
		configuration.setEncrypted(true);
		configuration.set128BitKey(true);
		configuration.setUserPassword(parametrosEncriptado.getUserPassword());
		configuration.setOwnerPassword(parametrosEncriptado.getOwnerPassword());
		configuration.setPermissions(parametrosEncriptado.getPermissions());
		return configuration;
	}

	/**
	 * REPORT_LOCALE is always overwritten. Example: with 5 records and no REPORT_MAX_COUNT, the
	 * limit becomes 5; a caller-supplied limit such as 3 is kept; with a null list, the limit is
	 * forced to 0 whatever the caller set.
	 */
	private void setParametros(Map<String, Object> parametros, Collection<?> registros) {

		parametros.put("REPORT_LOCALE", LOCALIZACION_ES_CL);

		if (registros == null) {
			parametros.put("REPORT_MAX_COUNT", 0);
		} else if (parametros.get("REPORT_MAX_COUNT") == null) {
			parametros.put("REPORT_MAX_COUNT", registros.size());
		}
	}
	
	/**
	 * Throws with a configuration message when the base folder is missing. Both image loaders and
	 * construirReporte call it before building any path.
	 */
	private void verificarRutaBase(){
		if (rutaRecursosReporteria == null) {
			throw new NullPointerException(MSG_ERROR_RUTA_REPORTERIA_NO_DEFINIDO);
		}
	}
	
	

}
