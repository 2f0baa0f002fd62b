package cl.evveren.plataforma.shared.lib.cdnsession.model.service;

/**
 * Reemplazo del perfil de usuario guardado en la sesion CDN de la plataforma (libreria no disponible aqui).
 */
public class PerfilUser {

    private String usuario;

    private String rut;

    private String oficinaContable;

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getRut() {
        return rut;
    }

    public void setRut(String rut) {
        this.rut = rut;
    }

    public String getOficinaContable() {
        return oficinaContable;
    }

    public void setOficinaContable(String oficinaContable) {
        this.oficinaContable = oficinaContable;
    }
}
