package cl.evveren.plataforma.shared.lib.cdnsession.model.service;

/**
 * Reemplazo de los datos del cliente guardados en la sesion CDN de la plataforma (libreria no disponible aqui).
 */
public class InfoCliente {

    private String rutCliente;

    public String getRutCliente() {
        return rutCliente;
    }

    public void setRutCliente(String rutCliente) {
        this.rutCliente = rutCliente;
    }
}
