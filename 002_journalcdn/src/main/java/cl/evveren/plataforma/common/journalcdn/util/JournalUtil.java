package cl.evveren.plataforma.common.journalcdn.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Clase con metodos utilitarios para el manejo del Journal.
 *
 *
 */
public final class JournalUtil {
    private JournalUtil() {
    }


    /**
     * Obtencion de anotacion definida en el método indicado.
     *
     * @param clase           la clase donde se quiere buscar el metodo.
     * @param nombreMetodo    nombre del metodo
     * @param claseAnotacion  clase de la anotacion
     * @return la anotacion definida en el metodo.
     */
    public static Annotation getAnotacion(final Class<?> clase, final String nombreMetodo,
            final Class<? extends Annotation> claseAnotacion) {
        // Only methods declared in this class are searched, not inherited ones. Among overloads,
        // the first annotated match wins, and that order is unspecified. Returns null when none
        // match.
        Method[] metodos = clase.getDeclaredMethods();

        for (Method metodo : metodos) {
            if (metodo.getName().equals(nombreMetodo) && metodo.isAnnotationPresent(claseAnotacion)) {
                return metodo.getAnnotation(claseAnotacion);
            }
        }
        return null;
    }


}
