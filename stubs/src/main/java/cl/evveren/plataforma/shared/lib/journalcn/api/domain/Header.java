/*
 * Holds a journal record's header as plain fields, each set through its own setter. Because field
 * visibility is ANY, Jackson serializes every private field, including the many that have no
 * getter. In Java code, only the start execution date can be read back.
 */
package cl.evveren.plataforma.shared.lib.journalcn.api.domain;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Reemplazo de la cabecera del registro de journal de la plataforma (libreria no disponible aqui).
 * Jackson la escribe por sus campos.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class Header {

    private String txId;

    private String ipOrigen;

    private String usuario;

    private String rutEjecutivo;

    private String oficinaOrigen;

    private String rutCliente;

    private String operacion;

    private String estacion;

    private String canal;

    private String aplicacionOrigen;

    private String funcionalidad;

    private String servicioRest;

    private Date fechaEjecucionInicio;

    private Date fechaEjecucionFin;

    private Date fechaContable;

    private String tipoProductoOrigen;

    private String productoOrigen;

    private String estadoOperacion;

    private String descripcionEstadoOperacion;

    private BigDecimal montoOperacion;

    private String moneda;

    private String modo;

    private String txIdRelacionada;

    private String tipoRechazo;

    private String codigoRechazo;

    private String descripcionRechazo;

    public Date getFechaEjecucionInicio() {
        return fechaEjecucionInicio;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public void setIpOrigen(String ipOrigen) {
        this.ipOrigen = ipOrigen;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setRutEjecutivo(String rutEjecutivo) {
        this.rutEjecutivo = rutEjecutivo;
    }

    public void setOficinaOrigen(String oficinaOrigen) {
        this.oficinaOrigen = oficinaOrigen;
    }

    public void setRutCliente(String rutCliente) {
        this.rutCliente = rutCliente;
    }

    public void setOperacion(String operacion) {
        this.operacion = operacion;
    }

    public void setEstacion(String estacion) {
        this.estacion = estacion;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public void setAplicacionOrigen(String aplicacionOrigen) {
        this.aplicacionOrigen = aplicacionOrigen;
    }

    public void setFuncionalidad(String funcionalidad) {
        this.funcionalidad = funcionalidad;
    }

    public void setServicioRest(String servicioRest) {
        this.servicioRest = servicioRest;
    }

    public void setFechaEjecucionInicio(Date fechaEjecucionInicio) {
        this.fechaEjecucionInicio = fechaEjecucionInicio;
    }

    public void setFechaEjecucionFin(Date fechaEjecucionFin) {
        this.fechaEjecucionFin = fechaEjecucionFin;
    }

    public void setFechaContable(Date fechaContable) {
        this.fechaContable = fechaContable;
    }

    public void setTipoProductoOrigen(String tipoProductoOrigen) {
        this.tipoProductoOrigen = tipoProductoOrigen;
    }

    public void setProductoOrigen(String productoOrigen) {
        this.productoOrigen = productoOrigen;
    }

    public void setEstadoOperacion(String estadoOperacion) {
        this.estadoOperacion = estadoOperacion;
    }

    public void setDescripcionEstadoOperacion(String descripcionEstadoOperacion) {
        this.descripcionEstadoOperacion = descripcionEstadoOperacion;
    }

    public void setMontoOperacion(BigDecimal montoOperacion) {
        this.montoOperacion = montoOperacion;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public void setModo(String modo) {
        this.modo = modo;
    }

    public void setTxIdRelacionada(String txIdRelacionada) {
        this.txIdRelacionada = txIdRelacionada;
    }

    public void setTipoRechazo(String tipoRechazo) {
        this.tipoRechazo = tipoRechazo;
    }

    public void setCodigoRechazo(String codigoRechazo) {
        this.codigoRechazo = codigoRechazo;
    }

    public void setDescripcionRechazo(String descripcionRechazo) {
        this.descripcionRechazo = descripcionRechazo;
    }
}
