package cl.evveren.plataforma.shared.lib.cdnsession.model.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Reemplazo de la utilidad JSON de la sesion CDN de la plataforma (libreria no disponible aqui); usa Jackson.
 */
public final class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    public static <T> T convertJsonToObject(String json, Class<T> clase) throws IOException {
        return MAPPER.readValue(json, clase);
    }
}
