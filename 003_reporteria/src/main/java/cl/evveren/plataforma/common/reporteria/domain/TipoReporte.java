/*
 * Enumerates the export formats, each with a numeric code, a Spanish label, and the MIME type and
 * file extension of the bytes produced. The service's exporter switch maps each constant to one
 * Jasper exporter, and export error messages show the label.
 */
package cl.evveren.plataforma.common.reporteria.domain;

public enum TipoReporte {

	PDF(1, "Documento Portable (PDF)", "application/pdf", "pdf"), 
	
	XLS(2, "Microsoft Excel (XLS)", "application/vnd.ms-excel", "xls"), 
	
	/**
	 * DOC and PPT produce OOXML files (.docx, .pptx), as their MIME types and extensions show.
	 */
	DOC(3, "Microsoft Word (DOCX)", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx"), 
	
	PPT(4, "Microsoft Power Point (PPTX)", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx"), 
	
	RTF(5, "Texto Enriquecido (RTF)", "application/rtf", "rtf"), 
	
	HTML(6, "Documento Web (HTML)", "text/html", "html");

	
	private Integer codigo;

	private String glosa;

	private String mimeType;
			
	private String extension;
	
	private TipoReporte(Integer codigo, String glosa, String mimeType, String extension) {
		this.codigo = codigo;
		this.glosa = glosa;
		this.mimeType = mimeType;
		this.extension = extension;
	}
	
	@Override
	public String toString() {
	    // Gives, for example, "1 - Documento Portable (PDF)".
	    return codigo + " - " + glosa;
	}
	
	public Integer getCodigo() {
		return codigo;
	}

	public String getGlosa() {
		return glosa;
	}
	public String getMimeType() {
		return mimeType;
	}
	
	public String getExtension() {
		return extension;
	}


}
