package cl.evveren.plataforma.common.journalcdn.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * AcceptJournal.
 *
 *
 */
@Target({ ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AcceptJournal {
	/**
	 * Operacion String.
	 *
	 * @return String
	 */
	String operacion();
	/**
     * Funcionalidad String.
     *
     * @return String
     */
	String funcionalidad();
}
