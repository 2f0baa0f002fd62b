/*
 * Declares the reporting operations. Callers can fill a named report template with a parameter map
 * and an optional list of beans and export it to a chosen format. PDF variants apply encryption
 * during export. Images can be loaded from a global or an application-specific location, and a PDF
 * produced elsewhere can be encrypted. Template and resource names are relative to the locations
 * the implementation is configured with.
 */
package cl.evveren.plataforma.common.reporteria.service;

import cl.evveren.plataforma.common.reporteria.domain.Encriptado;
import cl.evveren.plataforma.common.reporteria.domain.TipoReporte;
import cl.evveren.plataforma.common.reporteria.exception.ReporteriaException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface ReporteriaService {

	byte[] generarReporte(String plantilla, TipoReporte tipoReporte, Map<String, Object> datos)
			throws ReporteriaException;

	byte[] generarReporte(String plantilla, TipoReporte tipoReporte, Map<String, Object> datos, List<?> listadoDatos)
			throws ReporteriaException;

	byte[] generarReportePDFEncriptado(String plantilla, Map<String, Object> datos, Encriptado encriptado)
			throws ReporteriaException;

	byte[] generarReportePDFEncriptado(String plantilla, Map<String, Object> datos, List<?> listadoDatos,
			Encriptado encriptado) throws ReporteriaException;

	InputStream getImagenReporteriaGlobal(String nombreRecurso) throws IOException;

	InputStream getImagenReporteriaAplicacion(String nombreRecurso) throws IOException;

	/**
	 * Works on finished PDF bytes, unlike the generarReportePDFEncriptado methods, which encrypt
	 * while exporting.
	 */
	byte[] encriptarPDF(byte[] pdf, Encriptado encriptado) throws IOException;

}
