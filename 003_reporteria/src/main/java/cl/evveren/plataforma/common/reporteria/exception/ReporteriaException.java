/*
 * Checked exception for failures to build or export a report, keeping the underlying cause when
 * one is given.
 */
package cl.evveren.plataforma.common.reporteria.exception;

public class ReporteriaException extends Exception {
	
	private static final long serialVersionUID = -1356930666171666558L;
	
	public ReporteriaException(String mensaje) {
		super(mensaje);
	}

	public ReporteriaException(String mensaje, Throwable throwable) {
		super(mensaje, throwable);
	}
}
