/*
 * Builds one journal record per HTTP request and hands it to the asynchronous journal service.
 * journalInicia must run first: it creates a new JsonTrx and fills its header from the request,
 * from session data looked up by a request header, and from configured properties. One
 * journalFinaliza variant then stamps the end time and an accepted or rejected status, logs the
 * record as JSON and calls asincronaService.insertar. Each journalFinaliza variant catches every
 * exception and only logs it, so a journal failure never reaches the caller. If journalFinaliza
 * runs without journalInicia, jsonTrx is null, and the resulting exception is caught and logged
 * the same way.
 */
package cl.evveren.plataforma.common.journalcdn.service;

import cl.evveren.common.LogUtil;
import cl.evveren.plataforma.common.journalcdn.util.Constantes;
import cl.evveren.plataforma.shared.lib.cdnsession.api.service.CDNSessionService;
import cl.evveren.plataforma.shared.lib.cdnsession.model.service.InfoCliente;
import cl.evveren.plataforma.shared.lib.cdnsession.model.service.PerfilUser;
import cl.evveren.plataforma.shared.lib.cdnsession.model.utils.JsonUtils;
import cl.evveren.plataforma.shared.lib.journalcn.api.domain.Header;
import cl.evveren.plataforma.shared.lib.journalcn.api.domain.JsonTrx;
import cl.evveren.plataforma.shared.lib.journalcn.api.service.AsincronaService;
import cl.evveren.plataformabase.error.PlataformaBaseException;
import cl.evveren.plataformabase.trxidgenerator.CodeGenerator;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.stereotype.Service;

/**
 * Request scope with a class-based proxy gives each HTTP request its own instance, so the mutable
 * jsonTrx below is never shared between concurrent requests, while singleton beans can still
 * inject this service.
 */
@Service
@Scope(value = "request", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class JournalAsincronaServiceImpl implements JournalAsincronaService {
    /**
     * MAX_LEN_REST_NAME int.
     */
    private static final int MAX_LEN_REST_NAME = 255;
    /**
     * LLAVE_SESION String.
     */
    private static final String LLAVE_SESION = "OAM_REMOTE_KEY";
    @Autowired
    HttpServletRequest request;
    @Autowired
    CDNSessionService sessionService;
    @Autowired
    AsincronaService asincronaService;
    /**
     * Holds state between journalInicia and journalFinaliza within one request; it is null until
     * journalInicia runs.
     */
    private JsonTrx jsonTrx;

    @Value("${canal}")
    private String canal;

    @Value("${aplicacionId}")
    private String aplicacionId;

    @Value("${aplicacionOrigen}")
    private String aplicacionOrigen;
    /**
     * LOGGER.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(JournalAsincronaServiceImpl.class);

    @Override
    public void journalInicia(final String operacion, final String funcionalidad) {
        this.jsonTrx = new JsonTrx();
        CodeGenerator codeGenerator = new CodeGenerator();
        // The transaction id is produced from the configured aplicacionId.
        String trxId = codeGenerator.getId(aplicacionId);

        Header header = this.jsonTrx.getHeader();

        header.setTxId(trxId);
        header.setIpOrigen(request.getRemoteAddr());
        // Session data may be absent; in that case the user fields are simply left unset.
        this.setDatosUsuario(header);

        this.setDatosCliente(header);
        header.setOperacion(operacion);
        header.setEstacion(request.getRemoteAddr());
        header.setCanal(canal);
        header.setAplicacionOrigen(aplicacionOrigen);
        header.setFuncionalidad(funcionalidad);
        header.setServicioRest(getRestName(request));

        header.setFechaEjecucionInicio(new Date());
        // The accounting date reuses the same Date instance as the start time.
        header.setFechaContable(header.getFechaEjecucionInicio());
        // The fields below get N/A placeholders; journalFinaliza later overwrites the status and
        // its description.
        header.setTipoProductoOrigen(Constantes.NO_APLICA);
        header.setProductoOrigen(Constantes.NO_APLICA);
        header.setEstadoOperacion(Constantes.NO_APLICA);
        header.setMontoOperacion(null);
        header.setDescripcionEstadoOperacion(Constantes.NO_APLICA);
        header.setMoneda(Constantes.NO_APLICA);
        header.setModo(Constantes.MODO_ASINCRONA);
        header.setTxIdRelacionada(Constantes.NO_APLICA);
    }

    @Override
    public void journalFinaliza() {
        try {
            Header header = this.jsonTrx.getHeader();
            header.setFechaEjecucionFin(new Date());
            header.setEstadoOperacion(Constantes.COD_ESTADO_ACEPTADA);
            header.setDescripcionEstadoOperacion(Constantes.DES_ESTADO_ACEPTADA);
            final ObjectMapper objectMapper = new ObjectMapper();
            // Serialization happens before the insert, so if writeValueAsString throws, the insert
            // is skipped and only the error is logged.
            LOGGER.info("inserta asincrono : " + objectMapper.writeValueAsString(this.jsonTrx));
            asincronaService.insertar(this.jsonTrx);
        } catch (Exception e) {
            LOGGER.error("Error al grabar journal: ", e);
        }
    }

    @Override
    public void journalFinaliza(final Throwable error) {
        try {
            Header header = this.jsonTrx.getHeader();
            header.setFechaEjecucionFin(new Date());
            header.setEstadoOperacion(Constantes.COD_ESTADO_RECHAZADA);
            header.setDescripcionEstadoOperacion(Constantes.DES_ESTADO_RECHAZADA);

            // Rejection details must be set before the record is serialized and inserted.
            this.fillRechazo(header, error);
            final ObjectMapper objectMapper = new ObjectMapper();
            LOGGER.info("inserta asincrono : " + objectMapper.writeValueAsString(this.jsonTrx));
            asincronaService.insertar(this.jsonTrx);
        } catch (Exception e) {
            LOGGER.error("Error al grabar journal", e);
        }
    }

    @Override
    public JsonTrx getJsonTrx() {
        return this.jsonTrx;
    }

    private String getRestName(final HttpServletRequest request) {
        // Only the literal "/miplataforma/" is replaced, so a context of "/miplataforma/app" with
        // servlet path "/rest/op" gives "/app/rest/op".
        String context = request.getContextPath().replace("/miplataforma/", "/");

        String rest = context + request.getServletPath();

        // Caps the name at 255 characters; shorter names are returned whole.
        int len = rest.length() > MAX_LEN_REST_NAME ? MAX_LEN_REST_NAME : rest.length();
        return rest.substring(0, len);
    }

    private Object getSessionData(final String sufijo, final Class<?> clase) {
        String keySession = request.getHeader(LLAVE_SESION);

        // The header value is upper-cased and the suffix appended, so "abc" gives "ABC" for the
        // user profile and "ABC.infoCliente" for the client. When the header is missing, a null
        // key is passed on.
        String key = keySession == null ? null : keySession.toUpperCase() + sufijo;

        try {
            String sessionStr = sessionService.getSession(key);
            return sessionStr == null ? null : JsonUtils.convertJsonToObject(sessionStr, clase);
        } catch (Exception e) {
            LOGGER.error("Error al obtener datos sesion: " + LogUtil.removeCRLF(key), e);
            return null;
        }
    }

    private void setDatosUsuario(Header header) {
        PerfilUser perfilUser = (PerfilUser) getSessionData("", PerfilUser.class);

        if (perfilUser != null) {
            header.setUsuario(perfilUser.getUsuario());
            header.setRutEjecutivo(perfilUser.getRut());
            header.setOficinaOrigen(perfilUser.getOficinaContable());
        }
    }

    private void setDatosCliente(Header header) {
        InfoCliente infoCliente = (InfoCliente) getSessionData(".infoCliente", InfoCliente.class);

        if (infoCliente != null) {
            header.setRutCliente(infoCliente.getRutCliente());

        }
    }

    private void fillRechazo(final Header header, final Throwable e) {
        // A PlataformaBaseException keeps its own error code; any other throwable gets the code
        // "-1".
        if (e instanceof PlataformaBaseException) {
            PlataformaBaseException pbe = (PlataformaBaseException) e;
            header.setCodigoRechazo(pbe.getErrorCode());
            header.setTipoRechazo(Constantes.TIPO_RECHAZO_TECNICO);
            header.setDescripcionRechazo(pbe.getMessage());
        } else if (e instanceof RemoteAccessException) {
            // TIMEOUT excepcion Server Externo
            header.setTipoRechazo(Constantes.TIPO_RECHAZO_TIMEOUT);
            header.setCodigoRechazo("-1");
            header.setDescripcionRechazo(e.getMessage());
        } else {
            header.setTipoRechazo(Constantes.TIPO_RECHAZO_TECNICO);
            header.setCodigoRechazo("-1");
            header.setDescripcionRechazo(e.getMessage());
        }
    }
}
